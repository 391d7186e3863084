/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom;

import com.soltano.dom.exception.ModelException;

import java.util.List;

/**
 * An XML element of the document tree.
 */
public interface IElement extends INode {

	/** The tag of the element. */
	String getElementName();

	/** The id attribute, "" when absent. */
	String getId();

	void setId(String id) throws ModelException;

	/** Every element below this one with the given tag, in document order. */
	List<IElement> getDescendants(String elementName);
}
