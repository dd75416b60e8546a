/*
 * Wraps CharacterAttributeSerializer so Character values can also be written and read as their own
 * element.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.ElementSerializerWrappingAttributeSerializer;

public class CharacterElementSerializer extends ElementSerializerWrappingAttributeSerializer {

    public CharacterElementSerializer() {
        super(new CharacterAttributeSerializer());
    }

}
