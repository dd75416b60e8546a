package eng.eXmlSerialization.meta;

import eng.eXmlSerialization.annotations.XmlAnnotation;

import java.lang.reflect.Field;

/**
 * A field to be stored, with the rules of its @Xml annotations.
 */
public class FieldInfo {
	private final Field field;
	private final XmlRuleList rules = new XmlRuleList();

	public FieldInfo(Field field) {
		this.field = field;
		// a rule without xmlName takes the name of the field
		XmlAnnotation.readFrom(field).forEach(q -> rules.add(new XmlRule(q, field.getName())));
	}

	public Field getField() {
		return field;
	}

	public XmlRuleList getRules() {
		return rules;
	}
}
