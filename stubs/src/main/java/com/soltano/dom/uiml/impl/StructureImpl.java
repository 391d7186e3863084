/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Structure;

import java.util.List;

/**
 * A &lt;structure&gt; element.
 */
public class StructureImpl extends UIMLElementImpl implements Structure {

	public StructureImpl() {
		super("structure");
	}

	public List<Part> getParts() {
		return getChildren(Part.class);
	}
}
