/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.uiml.Data;

/**
 * A &lt;data&gt; element.
 */
public class DataImpl extends UIMLElementImpl implements Data {

	public DataImpl() {
		super("data");
	}
}
