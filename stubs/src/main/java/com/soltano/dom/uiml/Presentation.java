/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import com.soltano.dom.uiml.exception.UIMLException;

/**
 * A &lt;presentation base=".."&gt; element; its children are kept as they are.
 */
public interface Presentation extends UIMLElement {

	String getBase();

	void setBase(String base) throws UIMLException;
}
