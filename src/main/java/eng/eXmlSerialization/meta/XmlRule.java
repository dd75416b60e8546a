package eng.eXmlSerialization.meta;

import eng.eXmlSerialization.annotations.XmlAnnotation;
import eng.eXmlSerialization.serializers.Serializer;

import static eng.eSystem.utilites.FunctionShortcuts.coalesce;

/**
 * How a field, a type or a generic parameter is stored; a null member means "not set".
 */
public class XmlRule {
	private final String name;
	private final Class<?> type;
	private final XmlRepresentation xmlRepresentation;
	private final Serializer customSerializer;
	private final GenericParameterXmlRuleList gpRules;

	/**
	 * @param defaultName the name used when the annotation sets no xmlName
	 */
	public XmlRule(XmlAnnotation annotation, String defaultName) {
		this.name = coalesce(annotation.getXmlName(), defaultName);
		this.type = annotation.getType();
		this.xmlRepresentation = annotation.getRepresentation();
		this.customSerializer = annotation.getCustomSerializer();
		this.gpRules = new GenericParameterXmlRuleList(annotation);
	}

	public XmlRule(String name, Class<?> type) {
		this.name = name;
		this.type = type;
		this.xmlRepresentation = XmlRepresentation.any;
		this.customSerializer = null;
		this.gpRules = new GenericParameterXmlRuleList();
	}

	public String getName() {
		return name;
	}

	public Class<?> getType() {
		return type;
	}

	public XmlRepresentation getXmlRepresentation() {
		return xmlRepresentation;
	}

	public Serializer getCustomSerializer() {
		return customSerializer;
	}

	public GenericParameterXmlRuleList getGpRules() {
		return gpRules;
	}
}
