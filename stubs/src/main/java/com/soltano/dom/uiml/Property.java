/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.exception.UIMLException;

/**
 * A &lt;property name=".."&gt;value&lt;/property&gt; element.
 */
public interface Property extends UIMLElement {

	String getName();

	void setName(String name) throws UIMLException;

	/** The text of the element, or null when it has none. */
	Object getValue();

	void setValue(Object value) throws ModelException;
}
