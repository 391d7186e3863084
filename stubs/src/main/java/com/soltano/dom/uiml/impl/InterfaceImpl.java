/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.uiml.Interface;
import com.soltano.dom.uiml.Structure;

import java.util.List;

/**
 * An &lt;interface&gt; element.
 */
public class InterfaceImpl extends UIMLElementImpl implements Interface {

	public InterfaceImpl() {
		super("interface");
	}

	public List<Structure> getStructures() {
		return getChildren(Structure.class);
	}

	public Structure getActiveStructure() {
		return getFirstChild(Structure.class);
	}
}
