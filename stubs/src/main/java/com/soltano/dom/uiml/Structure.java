/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import java.util.List;

/**
 * A &lt;structure&gt; element, holding the top-level parts.
 */
public interface Structure extends UIMLElement {

	List<Part> getParts();
}
