/*
 * Declares the second nesting level of the same runtime-retained, repeatable settings annotation;
 * it fills Xml__ generic-parameter slots and can also sit directly on fields and types, with
 * repeated uses grouped by Xmls___.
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
@Repeatable(Xmls___.class)
public @interface Xml___
{
    String xmlName() default Empty.STRING;
    Class<?> type() default Empty.class;
    XmlRepresentation representation() default XmlRepresentation.any;
    Class<? extends Serializer> customSerializer() default Empty.EmptySerializer.class;
    String xmlCollectionItemName() default Empty.STRING;

    // Its own generic-parameter slots take Xml____, the last level, and default to empty arrays.
    Xml____[] firstGenericParameter() default {};
    Xml____[] secondGenericParameter() default {};
    Xml____[] thirdGenericParameter() default {};
    Xml____[] fourthGenericParameter() default {};
    Xml____[] fifthGenericParameter() default {};
}
