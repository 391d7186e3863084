/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.exception.UIMLException;

/**
 * A &lt;constant model=".." value=".."&gt; element.
 */
public interface Constant extends UIMLElement {

	void setModel(String model) throws UIMLException;

	void setValue(String value) throws ModelException;
}
