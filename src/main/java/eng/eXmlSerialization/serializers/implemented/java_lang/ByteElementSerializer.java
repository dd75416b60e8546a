/*
 * Wraps ByteAttributeSerializer so Byte values can also be written and read as their own element.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.ElementSerializerWrappingAttributeSerializer;

public class ByteElementSerializer extends ElementSerializerWrappingAttributeSerializer {

    public ByteElementSerializer() {
        super(new ByteAttributeSerializer());
    }

}
