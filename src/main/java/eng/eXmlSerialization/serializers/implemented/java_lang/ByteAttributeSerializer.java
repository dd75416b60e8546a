/*
 * Converts Byte values with toString and Byte.valueOf. Text that is not a decimal number, or is
 * outside -128 to 127, throws NumberFormatException. Only the Byte wrapper class matches.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.AttributeSerializer;

public class ByteAttributeSerializer extends AttributeSerializer {

    @Override
    public boolean acceptsType(Class<?> type) {
        boolean ret = Byte.class.equals(type);
        return ret;
    }

    @Override
    protected String formatValue(Object value) {
        return value.toString();
    }

    @Override
    protected Object parseValue(String value) {
        return Byte.valueOf(value);
    }

}
