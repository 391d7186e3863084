/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom;

import com.soltano.dom.exception.ModelException;

import java.util.List;

/**
 * A node of the document tree.
 */
public interface INode {

	/** A snapshot of the children, so callers may change the tree while they iterate. */
	List<INode> getChildren();

	INode getParent();

	void remove(INode child) throws ModelException;
}
