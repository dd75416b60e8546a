/*
 * Converts boxed Short values to attribute text with toString and back with Short.valueOf.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.AttributeSerializer;

public class ShortAttributeSerializer extends AttributeSerializer {
    @Override
    public boolean acceptsType(Class<?> type) {
        // Only Short.class matches; the primitive short.class is a different Class object and is
        // refused.
        return Short.class.equals(type);
    }

    @Override
    protected String formatValue(Object value) {
        return value.toString();
    }

    @Override
    protected Object parseValue(String value) {
        // Text that is not a number or is out of range, such as "40000", makes Short.valueOf
        // throw.
        return Short.valueOf(value);
    }
}
