/*
 * Repeatable runtime annotation for classes and fields. It sets the XML name, type,
 * representation, custom serializer and collection item name, and its defaults are Empty sentinels
 * that mean "unset". Settings for up to five generic parameters are nested as Xml_ arrays.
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
@Repeatable(Xmls.class)
public @interface Xml {
	String xmlName() default Empty.STRING;
	Class<?> type() default Empty.class;
	XmlRepresentation representation() default XmlRepresentation.any;
	Class<? extends Serializer> customSerializer() default Empty.EmptySerializer.class;
	String xmlCollectionItemName() default Empty.STRING;

	// XmlAnnotation puts these under key 1 of its generic-parameter map; the second to fifth
	// arrays go under keys 2 to 5.
	Xml_[] firstGenericParameter() default {};
	Xml_[] secondGenericParameter() default {};
	Xml_[] thirdGenericParameter() default {};
	Xml_[] fourthGenericParameter() default {};
	Xml_[] fifthGenericParameter() default {};
}
