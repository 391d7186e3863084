/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

/**
 * A &lt;peers&gt; element. The active presentation is the first one.
 */
public interface Peers extends UIMLElement {

	Presentation getActivePresentation();
}
