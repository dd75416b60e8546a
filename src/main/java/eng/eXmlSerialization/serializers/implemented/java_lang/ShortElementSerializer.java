/*
 * Element form of Short handling; the wrapper base class delegates value text conversion to
 * ShortAttributeSerializer.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.ElementSerializerWrappingAttributeSerializer;

public class ShortElementSerializer extends ElementSerializerWrappingAttributeSerializer {
    public ShortElementSerializer() {
        super(new ShortAttributeSerializer());
    }
}
