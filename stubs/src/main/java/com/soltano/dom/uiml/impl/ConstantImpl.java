/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.exception.UIMLException;

/**
 * A &lt;constant&gt; element.
 */
public class ConstantImpl extends UIMLElementImpl implements Constant {

	public ConstantImpl() {
		super("constant");
	}

	public void setModel(String model) throws UIMLException {
		setAttribute("model", model);
	}

	public void setValue(String value) throws ModelException {
		setAttribute("value", value);
	}
}
