/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import com.soltano.dom.INode;
import com.soltano.dom.IElement;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.impl.UIMLElementImpl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Creates elements in a document's tree, each with an id that is unique in that tree.
 */
public class UIMLElementFactory {

	/** Appends a new part to the structure. */
	public static Part createPart(Structure structure) throws ModelException {
		return (Part) create(structure, "part", structure.getChildren().size());
	}

	/** Inserts a new part at the index among the part's parts. */
	public static Part createPart(Part part, int index) throws ModelException {
		List<INode> children = part.getChildren();
		List<Part> parts = part.getParts();
		int at = index < parts.size() ? children.indexOf(parts.get(index)) : children.size();
		return (Part) create(part, "part", at);
	}

	/** Appends a new property to the part. */
	public static Property createProperty(Part part) throws ModelException {
		return (Property) create(part, "property", part.getChildren().size());
	}

	/** Appends a new constant to a property or a constant. */
	public static Constant createConstant(UIMLElement parent) throws ModelException {
		return (Constant) create(parent, "constant", parent.getChildren().size());
	}

	private static UIMLElement create(UIMLElement parent, String elementName, int index)
			throws ModelException {
		INode root = parent;
		while (root.getParent() != null) {
			root = root.getParent();
		}
		Set<String> ids = new HashSet<String>();
		collectIds((IElement) root, ids);
		int n = 1;
		while (ids.contains(elementName + "_" + n)) {
			n++;
		}
		UIMLElementImpl element = UIMLElementImpl.create(elementName);
		element.setId(elementName + "_" + n);
		((UIMLElementImpl) parent).insert(index, element);
		return element;
	}

	private static void collectIds(IElement element, Set<String> ids) {
		ids.add(element.getId());
		for (INode child : element.getChildren()) {
			collectIds((IElement) child, ids);
		}
	}
}
