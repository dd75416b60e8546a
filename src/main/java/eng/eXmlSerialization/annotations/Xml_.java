/*
 * Second-level copy of Xml, with the same members and sentinel defaults, used inside Xml's
 * generic-parameter arrays. Its own generic parameters nest one level deeper as Xml__ arrays.
 */
package eng.eXmlSerialization.annotations;

import eng.eXmlSerialization.meta.XmlRepresentation;
import eng.eXmlSerialization.serializers.Serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(Xmls_.class)
public @interface Xml_ {
	String xmlName() default Empty.STRING;
	Class<?> type() default Empty.class;
	XmlRepresentation representation() default XmlRepresentation.any;
	Class<? extends Serializer> customSerializer() default Empty.EmptySerializer.class;
	String xmlCollectionItemName() default Empty.STRING;

	// XmlAnnotation reads these five arrays into keys 1 to 5 of the map belonging to the nested
	// annotation object.
	Xml__[] firstGenericParameter() default {};
	Xml__[] secondGenericParameter() default {};
	Xml__[] thirdGenericParameter() default {};
	Xml__[] fourthGenericParameter() default {};
	Xml__[] fifthGenericParameter() default {};
}
