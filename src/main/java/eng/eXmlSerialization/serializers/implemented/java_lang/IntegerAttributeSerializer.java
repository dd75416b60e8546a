/*
 * Converts Integer values with toString and Integer.valueOf. Text outside the int range, such as
 * "2147483648", or text with decimals throws NumberFormatException.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.AttributeSerializer;

public class IntegerAttributeSerializer extends AttributeSerializer {

    @Override
    public boolean acceptsType(Class<?> type) {
        boolean ret = Integer.class.equals(type);
        return ret;
    }

    @Override
    protected String formatValue(Object value) {
        return value.toString();
    }

    @Override
    protected Object parseValue(String value) {
        return Integer.valueOf(value);
    }
}
