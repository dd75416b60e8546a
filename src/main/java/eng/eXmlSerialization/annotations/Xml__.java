/*
 * Declares a runtime-retained, repeatable annotation for fields and types that carries XML name,
 * type, representation, custom serializer and collection item name settings; unset members default
 * to Empty members or XmlRepresentation.any.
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
@Repeatable(Xmls__.class)
public @interface Xml__
{
    String xmlName() default Empty.STRING;
    Class<?> type() default Empty.class;
    XmlRepresentation representation() default XmlRepresentation.any;
    Class<? extends Serializer> customSerializer() default Empty.EmptySerializer.class;
    String xmlCollectionItemName() default Empty.STRING;

    // The five generic-parameter slots take Xml___, one level deeper, and are empty arrays unless
    // set.
    Xml___[] firstGenericParameter() default {};
    Xml___[] secondGenericParameter() default {};
    Xml___[] thirdGenericParameter() default {};
    Xml___[] fourthGenericParameter() default {};
    Xml___[] fifthGenericParameter() default {};
}
