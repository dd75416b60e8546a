/*
 * Element form of LocalTime handling; the text conversion is done by the wrapped
 * LocalTimeAttributeSerializer.
 */
package eng.eXmlSerialization.serializers.implemented.java_time;

import eng.eXmlSerialization.serializers.ElementSerializerWrappingAttributeSerializer;

public class LocalTimeElementSerializer extends ElementSerializerWrappingAttributeSerializer {
    public LocalTimeElementSerializer() {
        super(new LocalTimeAttributeSerializer());
    }
}
