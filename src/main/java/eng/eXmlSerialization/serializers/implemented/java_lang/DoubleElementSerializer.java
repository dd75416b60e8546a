/*
 * Wraps DoubleAttributeSerializer so Double values can also be written and read as their own
 * element.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.ElementSerializerWrappingAttributeSerializer;

public class DoubleElementSerializer extends ElementSerializerWrappingAttributeSerializer {

    public DoubleElementSerializer() {
        super(new DoubleAttributeSerializer());
    }

}
