/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.uiml.Peers;
import com.soltano.dom.uiml.Presentation;

/**
 * A &lt;peers&gt; element.
 */
public class PeersImpl extends UIMLElementImpl implements Peers {

	public PeersImpl() {
		super("peers");
	}

	public Presentation getActivePresentation() {
		return getFirstChild(Presentation.class);
	}
}
