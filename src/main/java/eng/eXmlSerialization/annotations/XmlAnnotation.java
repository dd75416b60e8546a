/*
 * Turns the Xml annotations found on a class or field into plain objects. It maps Empty sentinels
 * to null and creates an instance of any custom serializer. Nesting uses the chain of annotation
 * types Xml, Xml_, Xml__, Xml___ and Xml____, each one level deeper, because Java does not allow
 * an annotation member to have its own annotation type. Each level's constructor copies the shared
 * members, creates lists under keys 1 to 5, and then converts the next level's arrays by calling
 * that level's constructor. The Xml____ constructor sets the map to null.
 */
package eng.eXmlSerialization.annotations;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.EMap;
import eng.eSystem.collections.IList;
import eng.eSystem.collections.IMap;
import eng.eXmlSerialization.XmlException;
import eng.eXmlSerialization.meta.XmlRepresentation;
import eng.eXmlSerialization.serializers.Serializer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Non-static representation of {@link Xml} annotation.
 * Generic parameters are instances of this class, that came from annotations.
 */
public class XmlAnnotation {
	/**
	 * A new instance is created for each annotation object; it is null when the default
	 * EmptySerializer was left in place.
	 */
	private final Serializer customSerializer;
	/**
	 * Keys 1 to 5 hold the annotations of the first to fifth generic parameter, and any of these
	 * lists may be empty. The map is null for instances built from Xml____.
	 */
	private final IMap<Integer, IList<XmlAnnotation>> genericParameters;
	private final XmlRepresentation representation;
	private final Class<?> type;
	private final String xmlCollectionItemName;
	private final String xmlName;

	/**
	 * getAnnotationsByType also looks inside the repeatable container, so each repeated Xml on the
	 * class gives its own entry.
	 */
	public static IList<XmlAnnotation> readFrom(Class<?> type) {
		IList<XmlAnnotation> ret = readFrom(type.getAnnotationsByType(Xml.class));
		return ret;
	}

	/**
	 * Same as the class overload, applied to the annotations on a field.
	 */
	public static IList<XmlAnnotation> readFrom(Field field) {
		IList<XmlAnnotation> ret = readFrom(field.getAnnotationsByType(Xml.class));
		return ret;
	}

	private static IList<XmlAnnotation> readFrom(Annotation[] annotations) {
		// An element with no Xml annotations gives an empty list, never null.
		IList<XmlAnnotation> ret = new EList<>();

		for (Annotation annotation : annotations) {
			if (annotation instanceof Xml) {
				Xml xml = (Xml) annotation;
				XmlAnnotation tmp = new XmlAnnotation(xml);
				ret.add(tmp);
			}
		}

		return ret;
	}

	public XmlAnnotation(Xml annotation) {
		this.xmlName = Empty.getStringOrNull(annotation.xmlName());
		this.type = Empty.getTypeOrNull(annotation.type());
		this.representation = annotation.representation();

		Class<? extends Serializer> customSerializerType = Empty.getSerializerOrNull(annotation.customSerializer());
		customSerializer = createCustomSerializerInstance(customSerializerType);

		this.xmlCollectionItemName = Empty.getStringOrNull(annotation.xmlCollectionItemName());

		this.genericParameters = new EMap<>();

		// All five lists must exist before convertGenericParameters runs, because it adds to
		// get(i) without checking.
		for (int i = 1; i < 6; i++) {
			this.genericParameters.set(i, new EList<>());
		}

		convertGenericParameters(annotation);
	}

	/**
	 * Same steps as the Xml constructor, one nesting level down.
	 */
	public XmlAnnotation(Xml_ annotation) {
		this.xmlName = Empty.getStringOrNull(annotation.xmlName());
		this.type = Empty.getTypeOrNull(annotation.type());
		this.representation = annotation.representation();

		Class<? extends Serializer> customSerializerType = Empty.getSerializerOrNull(annotation.customSerializer());
		customSerializer = createCustomSerializerInstance(customSerializerType);

		this.xmlCollectionItemName = Empty.getStringOrNull(annotation.xmlCollectionItemName());

		this.genericParameters = new EMap<>();

		for (int i = 1; i < 6; i++) {
			this.genericParameters.set(i, new EList<>());
		}

		convertGenericParameters(annotation);
	}

	/**
	 * Same steps again, two levels below Xml.
	 */
	public XmlAnnotation(Xml__ annotation) {
		this.xmlName = Empty.getStringOrNull(annotation.xmlName());
		this.type = Empty.getTypeOrNull(annotation.type());
		this.representation = annotation.representation();

		Class<? extends Serializer> customSerializerType = Empty.getSerializerOrNull(annotation.customSerializer());
		customSerializer = createCustomSerializerInstance(customSerializerType);

		this.xmlCollectionItemName = Empty.getStringOrNull(annotation.xmlCollectionItemName());

		this.genericParameters = new EMap<>();

		for (int i = 1; i < 6; i++) {
			this.genericParameters.set(i, new EList<>());
		}

		convertGenericParameters(annotation);
	}

	/**
	 * Same steps again; its generic parameters are built through the Xml____ constructor.
	 */
	public XmlAnnotation(Xml___ annotation) {
		this.xmlName = Empty.getStringOrNull(annotation.xmlName());
		this.type = Empty.getTypeOrNull(annotation.type());
		this.representation = annotation.representation();

		Class<? extends Serializer> customSerializerType = Empty.getSerializerOrNull(annotation.customSerializer());
		customSerializer = createCustomSerializerInstance(customSerializerType);

		this.xmlCollectionItemName = Empty.getStringOrNull(annotation.xmlCollectionItemName());

		this.genericParameters = new EMap<>();

		for (int i = 1; i < 6; i++) {
			this.genericParameters.set(i, new EList<>());
		}

		convertGenericParameters(annotation);
	}

	/**
	 * Deepest level: generic parameters are not read, so getGenericParameters returns null here,
	 * and code that walks the nesting has to stop at null.
	 */
	public XmlAnnotation(Xml____ annotation) {
		this.xmlName = Empty.getStringOrNull(annotation.xmlName());
		this.type = Empty.getTypeOrNull(annotation.type());
		this.representation = annotation.representation();

		Class<? extends Serializer> customSerializerType = Empty.getSerializerOrNull(annotation.customSerializer());
		customSerializer = createCustomSerializerInstance(customSerializerType);

		this.xmlCollectionItemName = Empty.getStringOrNull(annotation.xmlCollectionItemName());

		this.genericParameters = null;
	}

	public Serializer getCustomSerializer() {
		return customSerializer;
	}

	/**
	 * Returns the map this object holds, which is null at the deepest level.
	 */
	public IMap<Integer, IList<XmlAnnotation>> getGenericParameters() {
		return genericParameters;
	}

	public XmlRepresentation getRepresentation() {
		return representation;
	}

	public Class<?> getType() {
		return type;
	}

	public String getXmlCollectionItemName() {
		return xmlCollectionItemName;
	}

	public String getXmlName() {
		return xmlName;
	}

	/**
	 * Each array fills its own key in array order; for example, two entries in
	 * secondGenericParameter become two items at key 2.
	 */
	private void convertGenericParameters(Xml annotation) {
		for (Xml_ xml_ : annotation.firstGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml_);
			this.genericParameters.get(1).add(tmp);
		}
		for (Xml_ xml_ : annotation.secondGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml_);
			this.genericParameters.get(2).add(tmp);
		}
		for (Xml_ xml_ : annotation.thirdGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml_);
			this.genericParameters.get(3).add(tmp);
		}
		for (Xml_ xml_ : annotation.fourthGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml_);
			this.genericParameters.get(4).add(tmp);
		}
		for (Xml_ xml_ : annotation.fifthGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml_);
			this.genericParameters.get(5).add(tmp);
		}
	}

	/**
	 * Same mapping for Xml_, whose arrays hold Xml__ entries.
	 */
	private void convertGenericParameters(Xml_ annotation) {
		for (Xml__ xml__ : annotation.firstGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml__);
			this.genericParameters.get(1).add(tmp);
		}
		for (Xml__ xml__ : annotation.secondGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml__);
			this.genericParameters.get(2).add(tmp);
		}
		for (Xml__ xml__ : annotation.thirdGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml__);
			this.genericParameters.get(3).add(tmp);
		}
		for (Xml__ xml__ : annotation.fourthGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml__);
			this.genericParameters.get(4).add(tmp);
		}
		for (Xml__ xml__ : annotation.fifthGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml__);
			this.genericParameters.get(5).add(tmp);
		}
	}

	/**
	 * Same mapping for Xml__, whose arrays hold Xml___ entries.
	 */
	private void convertGenericParameters(Xml__ annotation) {
		for (Xml___ xml___ : annotation.firstGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml___);
			this.genericParameters.get(1).add(tmp);
		}
		for (Xml___ xml___ : annotation.secondGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml___);
			this.genericParameters.get(2).add(tmp);
		}
		for (Xml___ xml___ : annotation.thirdGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml___);
			this.genericParameters.get(3).add(tmp);
		}
		for (Xml___ xml___ : annotation.fourthGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml___);
			this.genericParameters.get(4).add(tmp);
		}
		for (Xml___ xml___ : annotation.fifthGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml___);
			this.genericParameters.get(5).add(tmp);
		}

	}

	/**
	 * Same mapping for Xml___; its Xml____ entries end the recursion, because their constructor
	 * reads no generic parameters.
	 */
	private void convertGenericParameters(Xml___ annotation) {
		for (Xml____ xml____ : annotation.firstGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml____);
			this.genericParameters.get(1).add(tmp);
		}
		for (Xml____ xml____ : annotation.secondGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml____);
			this.genericParameters.get(2).add(tmp);
		}
		for (Xml____ xml____ : annotation.thirdGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml____);
			this.genericParameters.get(3).add(tmp);
		}
		for (Xml____ xml____ : annotation.fourthGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml____);
			this.genericParameters.get(4).add(tmp);
		}
		for (Xml____ xml____ : annotation.fifthGenericParameter()) {
			XmlAnnotation tmp = new XmlAnnotation(xml____);
			this.genericParameters.get(5).add(tmp);
		}
	}

	/**
	 * The type needs a public no-argument constructor, since getConstructor finds only public
	 * ones. Any failure, including an exception thrown by that constructor, is rethrown as
	 * XmlException naming the type.
	 */
	private static Serializer createCustomSerializerInstance(Class<? extends Serializer> customSerializerType) {
		// Null here means the annotation kept the default EmptySerializer, which
		// Empty.getSerializerOrNull mapped to null.
		if (customSerializerType == null) return null;

		try {
			Constructor<? extends Serializer> ctor = customSerializerType.getConstructor();
			Serializer ret = ctor.newInstance();
			return ret;
		} catch (NoSuchMethodException|InstantiationException|IllegalAccessException|InvocationTargetException e) {
			throw XmlException.create(e, "Unable to create an instance of serializer type '%s'.", customSerializerType);
		}
	}
}
