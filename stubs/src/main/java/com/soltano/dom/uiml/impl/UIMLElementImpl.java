/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.IElement;
import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element of a UIML document: its tag, its attributes in order, its text and its children.
 */
public class UIMLElementImpl implements UIMLElement {

	private final String elementName;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final List<UIMLElementImpl> children = new ArrayList<UIMLElementImpl>();
	private String text;
	private UIMLElementImpl parent;
	private UIMLDocument document;

	public UIMLElementImpl(String elementName) {
		this.elementName = elementName;
	}

	/** A new element of the class that stands for the tag. */
	public static UIMLElementImpl create(String elementName) {
		switch (elementName) {
		case "uiml": return new UIMLImpl();
		case "interface": return new InterfaceImpl();
		case "structure": return new StructureImpl();
		case "part": return new PartImpl();
		case "property": return new PropertyImpl();
		case "constant": return new ConstantImpl();
		case "peers": return new PeersImpl();
		case "presentation": return new PresentationImpl();
		case "data": return new DataImpl();
		case "model": return new ModelImpl();
		default: return new UIMLElementImpl(elementName);
		}
	}

	public String getElementName() {
		return elementName;
	}

	/** The attribute's value, "" when absent. */
	public String getAttribute(String name) {
		String value = attributes.get(name);
		return value == null ? "" : value;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
		changed();
	}

	public void removeAttribute(String name) {
		attributes.remove(name);
		changed();
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	/** The text of the element, or null when it has none. */
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		changed();
	}

	public String getId() {
		return getAttribute("id");
	}

	public void setId(String id) throws ModelException {
		setAttribute("id", id);
	}

	public List<INode> getChildren() {
		return new ArrayList<INode>(children);
	}

	public <T> List<T> getChildren(Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (UIMLElementImpl child : children) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
		}
		return result;
	}

	protected <T> T getFirstChild(Class<T> type) {
		List<T> found = getChildren(type);
		return found.isEmpty() ? null : found.get(0);
	}

	public List<IElement> getDescendants(String elementName) {
		List<IElement> result = new ArrayList<IElement>();
		for (UIMLElementImpl child : children) {
			if (child.elementName.equals(elementName)) {
				result.add(child);
			}
			result.addAll(child.getDescendants(elementName));
		}
		return result;
	}

	public INode getParent() {
		return parent;
	}

	public UIMLDocument getDocument() {
		return parent != null ? parent.getDocument() : document;
	}

	/** Makes this element the root of the document. */
	public void setDocument(UIMLDocument document) {
		this.document = document;
	}

	public void add(UIMLElement element) throws ModelException {
		insert(children.size(), element);
	}

	/** Inserts the element at the index among the children, taking it from any old parent. */
	public void insert(int index, UIMLElement element) throws ModelException {
		UIMLElementImpl child = (UIMLElementImpl) element;
		if (child.parent != null) {
			child.parent.remove(child);
		}
		children.add(index, child);
		child.parent = this;
		changed();
	}

	public void remove(INode child) throws ModelException {
		if (!children.remove(child)) {
			throw new ModelException(child + " is not a child of " + this);
		}
		((UIMLElementImpl) child).parent = null;
		changed();
	}

	/**
	 * A deep copy with no parent. Every element copied is recorded in the map with its copy, and an
	 * element already in the map gives its recorded copy.
	 */
	public UIMLElement internalCopy(Map<UIMLElement, UIMLElement> copies) {
		UIMLElement known = copies.get(this);
		if (known != null) {
			return known;
		}
		UIMLElementImpl copy = create(elementName);
		copy.attributes.putAll(attributes);
		copy.text = text;
		copies.put(this, copy);
		for (UIMLElementImpl child : children) {
			UIMLElementImpl childCopy = (UIMLElementImpl) child.internalCopy(copies);
			childCopy.parent = copy;
			copy.children.add(childCopy);
		}
		return copy;
	}

	private void changed() {
		UIMLDocument owner = getDocument();
		if (owner != null) {
			owner.getEventManager().post(this);
		}
	}

	@Override
	public String toString() {
		return "<" + elementName + " id=\"" + getId() + "\">";
	}
}
