package eng.eSystem.eXml;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.EMap;
import eng.eSystem.collections.IList;
import eng.eSystem.collections.IMap;
import eng.eSystem.collections.IReadOnlyList;
import eng.eSystem.collections.IReadOnlyMap;

/**
 * An XML element in memory: a name, attributes, child elements in order and text content.
 */
public class XElement {
	private final String name;
	private final IMap<String, String> attributes = new EMap<>();
	private final IList<XElement> children = new EList<>();
	private String content = "";

	public XElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public IReadOnlyMap<String, String> getAttributes() {
		return attributes;
	}

	public void setAttribute(String name, String value) {
		attributes.set(name, value);
	}

	public boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}

	public void addElement(XElement element) {
		children.add(element);
	}

	public void removeElement(XElement element) {
		children.remove(element);
	}

	public IReadOnlyList<XElement> getChildren() {
		return children;
	}

	public IReadOnlyList<XElement> getChildren(String name) {
		return children.where(q -> q.name.equals(name));
	}

	/**
	 * Returns the first child of the name, or null when there is none.
	 */
	public XElement tryGetChild(String name) {
		return getChildren(name).tryGetFirst();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Where the element stands in a source; null, as an element built in memory has none.
	 */
	public Object getLocationData() {
		return null;
	}
}
