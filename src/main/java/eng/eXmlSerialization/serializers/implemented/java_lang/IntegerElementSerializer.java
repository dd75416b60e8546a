/*
 * Wraps IntegerAttributeSerializer so Integer values can also be written and read as their own
 * element.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.ElementSerializerWrappingAttributeSerializer;

public class IntegerElementSerializer extends ElementSerializerWrappingAttributeSerializer {

    public IntegerElementSerializer() {
        super(new IntegerAttributeSerializer());
    }

}
