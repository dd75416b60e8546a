package eng.eXmlSerialization.meta;

import eng.eSystem.collections.EList;
import eng.eSystem.eXml.XElement;

import static eng.eSystem.utilites.FunctionShortcuts.coalesce;

public class XmlRuleList extends EList<XmlRule> {

	/**
	 * The rule of exactly the value's class (declaredType for a null value), else the first rule whose type the class
	 * is assignable to, else the first rule without a type; null when none fits.
	 */
	public XmlRule tryGetBestRuleForValue(Object value, Class<?> declaredType) {
		Class<?> type = value == null ? declaredType : value.getClass();
		return coalesce(
				() -> tryGetFirst(q -> type.equals(q.getType())),
				() -> tryGetFirst(q -> q.getType() != null && q.getType().isAssignableFrom(type)),
				() -> tryGetFirst(q -> q.getType() == null));
	}

	/**
	 * The first rule whose name is, as the flags allow, the element's own name, one of its attribute names or one of
	 * its children's names, else the first rule without a name; null when none fits.
	 */
	public XmlRule tryGetBestRuleForElement(XElement element, boolean matchOwnName, boolean matchAttributes, boolean matchChildren) {
		return coalesce(
				() -> tryGetFirst(q -> q.getName() != null && (
						(matchOwnName && q.getName().equals(element.getName()))
								|| (matchAttributes && element.hasAttribute(q.getName()))
								|| (matchChildren && !element.getChildren(q.getName()).isEmpty()))),
				() -> tryGetFirst(q -> q.getName() == null));
	}
}
