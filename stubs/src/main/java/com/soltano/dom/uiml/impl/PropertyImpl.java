/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.exception.UIMLException;

/**
 * A &lt;property&gt; element; its value is its text.
 */
public class PropertyImpl extends UIMLElementImpl implements Property {

	public PropertyImpl() {
		super("property");
	}

	public String getName() {
		return getAttribute("name");
	}

	public void setName(String name) throws UIMLException {
		setAttribute("name", name);
	}

	public Object getValue() {
		return getText();
	}

	public void setValue(Object value) throws ModelException {
		setText(value == null ? null : value.toString());
	}
}
