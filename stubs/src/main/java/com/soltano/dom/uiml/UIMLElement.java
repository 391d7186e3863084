/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import com.soltano.dom.IElement;
import com.soltano.dom.exception.ModelException;

import java.util.List;

/**
 * An element of a UIML document.
 */
public interface UIMLElement extends IElement {

	/** The document whose tree holds this element, or null while it is detached. */
	UIMLDocument getDocument();

	/** Appends the element, taking it from any old parent. */
	void add(UIMLElement element) throws ModelException;

	/** A snapshot of the children of the given type. */
	<T> List<T> getChildren(Class<T> type);
}
