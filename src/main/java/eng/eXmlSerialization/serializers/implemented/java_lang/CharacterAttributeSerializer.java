/*
 * Converts Character values to and from attribute text of one character.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.AttributeSerializer;

public class CharacterAttributeSerializer extends AttributeSerializer {

    @Override
    public boolean acceptsType(Class<?> type) {
        boolean ret = Character.class.equals(type);
        return ret;
    }

    @Override
    protected String formatValue(Object value) {
        return Character.toString((char) value);
    }

    @Override
    protected Object parseValue(String value) {
        // Only the first character is read, so "ab" parses as 'a', and empty text throws
        // StringIndexOutOfBoundsException.
        return value.charAt(0);
    }

}
