/*
 * Wraps FloatAttributeSerializer so Float values can also be written and read as their own
 * element.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.ElementSerializerWrappingAttributeSerializer;

public class FloatElementSerializer extends ElementSerializerWrappingAttributeSerializer {

    public FloatElementSerializer() {
        super(new FloatAttributeSerializer());
    }

}
