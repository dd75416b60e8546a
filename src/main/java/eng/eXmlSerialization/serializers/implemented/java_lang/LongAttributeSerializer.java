/*
 * Converts Long values with toString and Long.valueOf. Text outside the long range, or text with
 * decimals, throws NumberFormatException. Only the Long wrapper class matches.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.AttributeSerializer;

public class LongAttributeSerializer extends AttributeSerializer {

    @Override
    public boolean acceptsType(Class<?> type) {
        boolean ret = Long.class.equals(type);
        return ret;
    }

    @Override
    protected String formatValue(Object value) {
        return value.toString();
    }

    @Override
    protected Object parseValue(String value) {
        return Long.valueOf(value);
    }

}
