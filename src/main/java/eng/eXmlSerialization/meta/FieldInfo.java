package eng.eXmlSerialization.meta;

import eng.eXmlSerialization.annotations.XmlAnnotation;
import eng.eXmlSerialization.annotations.XmlOptional;

import java.lang.reflect.Field;

/**
 * A field to be stored, with the rules of its @Xml annotations.
 */
public class FieldInfo {
	private final Field field;
	private final XmlRuleList rules = new XmlRuleList();
	private final boolean optional;

	public FieldInfo(Field field) {
		this.field = field;
		// a rule without xmlName takes the name of the field
		XmlAnnotation.readFrom(field).forEach(q -> rules.add(new XmlRule(q, field.getName())));
		this.optional = field.isAnnotationPresent(XmlOptional.class) || field.getType().isAnnotationPresent(XmlOptional.class);
	}

	public Field getField() {
		return field;
	}

	public XmlRuleList getRules() {
		return rules;
	}

	/**
	 * True when the field or its declared type carries @XmlOptional: XML without it leaves the field as it is.
	 */
	public boolean isOptional() {
		return optional;
	}
}
