/*
 * Gathers, when constructed, the rule and the stored fields of a class. The rule comes from the
 * first @Xml annotation on the class; without one it has no name and the class itself as its type.
 * Fields are collected from the class and then from each superclass, skipping static and synthetic
 * fields and fields that carry @XmlIgnored or whose type does.
 */
package eng.eXmlSerialization.meta;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;
import eng.eSystem.collections.IReadOnlyList;
import eng.eXmlSerialization.annotations.XmlAnnotation;
import eng.eXmlSerialization.annotations.XmlIgnored;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A class to be stored: its rule and the fields of it and its superclasses.
 */
public class TypeInfo {
	private final Class<?> type;
	private final XmlRule rule;
	private final IList<FieldInfo> fields = new EList<>();

	public TypeInfo(Class<?> type) {
		this.type = type;

		IList<XmlAnnotation> annotations = XmlAnnotation.readFrom(type);
		this.rule = annotations.isEmpty() ? new XmlRule(null, type) : new XmlRule(annotations.getFirst(), null);

		// Subclass fields come first, then those of each superclass in turn, up to Object.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
						&& !field.isAnnotationPresent(XmlIgnored.class) && !field.getType().isAnnotationPresent(XmlIgnored.class)) {
					fields.add(new FieldInfo(field));
				}
			}
		}
	}

	public Class<?> getType() {
		return type;
	}

	public XmlRule getRule() {
		return rule;
	}

	public IReadOnlyList<FieldInfo> getFields() {
		return fields;
	}
}
