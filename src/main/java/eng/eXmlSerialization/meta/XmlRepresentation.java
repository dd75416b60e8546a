package eng.eXmlSerialization.meta;

/**
 * How a value is stored: as an attribute, as an element, or as the serializer found chooses.
 */
public enum XmlRepresentation {
	attribute,
	element,
	any
}
