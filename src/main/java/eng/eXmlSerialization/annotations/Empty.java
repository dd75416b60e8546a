/*
 * Sentinel defaults for the members of the Xml annotation, because annotation members cannot
 * default to null, plus helpers that map each sentinel back to null. EmptySerializer accepts no
 * value and no type.
 */
package eng.eXmlSerialization.annotations;

import eng.eXmlSerialization.meta.XmlRepresentation;
import eng.eXmlSerialization.serializers.Serializer;

/**
 * Empty values for {@link Xml} annotation.
 */
public class Empty {
	//region inner classes
	public static class EmptySerializer extends Serializer {
		@Override
		public boolean acceptsValue(Object value) {
			return false;
		}

		@Override
		public boolean acceptsType(Class<?> type) {
			return false;
		}
	}
	//endregion

	//region static fields
	public static final Class<? extends Serializer> SERIALIZER = EmptySerializer.class;
	/**
	 * Compared with equals, so an xmlName written explicitly as "-empty-" is also read as unset
	 * (null).
	 */
	public static final String STRING = "-empty-";
	public static final XmlRepresentation XML_REPRESENTATION = XmlRepresentation.attribute;
	//endregion

	//region static methods
	public static Class<?> getTypeOrNull(Class<?> value) {
		// Only the Empty class itself maps to null; any other class is returned as it is.
		if (Empty.class.equals(value)) {
			return null;
		}
		return value;
	}

	public static Class<? extends Serializer> getSerializerOrNull(Class<? extends Serializer> value) {
		if (SERIALIZER.equals(value)) {
			return null;
		}
		return value;
	}

	public static String getStringOrNull(String value) {
		if (STRING.equals(value)) {
			return null;
		}
		return value;
	}
	//endregion

}
