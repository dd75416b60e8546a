/*
 * Declares the deepest level of the runtime-retained, repeatable settings annotation and fills
 * Xml___ generic-parameter slots; it has the same five settings as the levels above but no
 * generic-parameter slots, so nesting stops here.
 */
package eng.eXmlSerialization.annotations;

import eng.eXmlSerialization.meta.XmlRepresentation;
import eng.eXmlSerialization.serializers.Serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
@Repeatable(Xmls____.class)
public @interface Xml____
{
    String xmlName() default Empty.STRING;
    Class<?> type() default Empty.class;
    XmlRepresentation representation() default XmlRepresentation.any;
    Class<? extends Serializer> customSerializer() default Empty.EmptySerializer.class;
    String xmlCollectionItemName() default Empty.STRING;
}
