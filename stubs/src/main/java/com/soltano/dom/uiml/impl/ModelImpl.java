/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.muiml.Model;

/**
 * A &lt;model&gt; element.
 */
public class ModelImpl extends UIMLElementImpl implements Model {

	public ModelImpl() {
		super("model");
	}
}
