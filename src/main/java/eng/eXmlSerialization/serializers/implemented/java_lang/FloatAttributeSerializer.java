/*
 * Converts Float values with toString and Float.valueOf. Text that is not a floating-point number
 * throws NumberFormatException. Only the Float wrapper class matches.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.AttributeSerializer;

public class FloatAttributeSerializer extends AttributeSerializer {

    @Override
    public boolean acceptsType(Class<?> type) {
        boolean ret = Float.class.equals(type);
        return ret;
    }

    @Override
    protected String formatValue(Object value) {
        return value.toString();
    }

    @Override
    protected Object parseValue(String value) {
        return Float.valueOf(value);
    }

}
