/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.uiml.Presentation;
import com.soltano.dom.uiml.exception.UIMLException;

/**
 * A &lt;presentation&gt; element.
 */
public class PresentationImpl extends UIMLElementImpl implements Presentation {

	public PresentationImpl() {
		super("presentation");
	}

	public String getBase() {
		return getAttribute("base");
	}

	public void setBase(String base) throws UIMLException {
		setAttribute("base", base);
	}
}
