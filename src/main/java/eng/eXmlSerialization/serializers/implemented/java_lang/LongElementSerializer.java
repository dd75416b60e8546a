/*
 * Wraps LongAttributeSerializer so Long values can also be written and read as their own element.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.ElementSerializerWrappingAttributeSerializer;

public class LongElementSerializer extends ElementSerializerWrappingAttributeSerializer {

    public LongElementSerializer() {
        super(new LongAttributeSerializer());
    }

}
