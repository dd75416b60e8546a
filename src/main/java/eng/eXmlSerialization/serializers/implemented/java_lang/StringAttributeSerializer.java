/*
 * Writes strings as attribute text without change and reads them back as they are, but only for
 * short strings.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.AttributeSerializer;

public class StringAttributeSerializer extends AttributeSerializer {

    private final static int MAX_STRING_LENGTH = 64;

    @Override
    public boolean acceptsValue(Object value) {
        if(value instanceof String) {
            // A 64-character string is accepted and a 65-character one is refused, so a longer
            // string must be written by some other serializer.
            return ((String) value).length() <= MAX_STRING_LENGTH;
        }else{
            return false;
        }
    }

    @Override
    public boolean acceptsType(Class<?> type) {
        return String.class.equals(type);
    }

    @Override
    protected String formatValue(Object value) {
        return (String)value;
    }

    @Override
    protected Object parseValue(String value) {
        return value;
    }
}
