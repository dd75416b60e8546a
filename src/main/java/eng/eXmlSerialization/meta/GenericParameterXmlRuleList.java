package eng.eXmlSerialization.meta;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;
import eng.eXmlSerialization.annotations.XmlAnnotation;

import java.util.Iterator;

/**
 * The rules of the generic parameters 1 to 5 of a rule, with the item name of a collection.
 */
public class GenericParameterXmlRuleList implements Iterable<XmlRuleList> {
	private final IList<XmlRuleList> inner = new EList<>();
	private final String xmlCollectionItemName;

	public GenericParameterXmlRuleList() {
		this.xmlCollectionItemName = null;
	}

	public GenericParameterXmlRuleList(XmlAnnotation annotation) {
		this.xmlCollectionItemName = annotation.getXmlCollectionItemName();

		// null for the deepest annotation level, which has no generic parameters
		if (annotation.getGenericParameters() != null) {
			for (int i = 1; i < 6; i++) {
				XmlRuleList rules = new XmlRuleList();
				annotation.getGenericParameters().get(i).forEach(q -> rules.add(new XmlRule(q, null)));
				inner.add(rules);
			}
		}
	}

	/**
	 * The rules of one generic parameter, 1 for the first; empty when there are none.
	 */
	public XmlRuleList get(int genericParameterIndex) {
		return genericParameterIndex <= inner.count() ? inner.get(genericParameterIndex - 1) : new XmlRuleList();
	}

	/**
	 * How many rules there are over all generic parameters.
	 */
	public int getCount() {
		int ret = 0;
		for (XmlRuleList rules : inner) {
			ret += rules.count();
		}
		return ret;
	}

	public String getXmlCollectionItemName() {
		return xmlCollectionItemName;
	}

	@Override
	public Iterator<XmlRuleList> iterator() {
		return inner.iterator();
	}
}
