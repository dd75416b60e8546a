/*
 * Exposes the Boolean attribute conversion as an element serializer, using either the default
 * strings or a custom pair.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.ElementSerializerWrappingAttributeSerializer;

public class BooleanElementSerializer extends ElementSerializerWrappingAttributeSerializer {

    public BooleanElementSerializer() {
        super(new BooleanAttributeSerialier());
    }

    /**
     * The true text comes first, then the false text.
     */
    public BooleanElementSerializer(String trueValue, String falseValue) {
        super(new BooleanAttributeSerialier(trueValue, falseValue));
    }

}
