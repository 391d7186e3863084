/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import java.util.List;

/**
 * An &lt;interface&gt; element. The active structure is the first one.
 */
public interface Interface extends UIMLElement {

	List<Structure> getStructures();

	Structure getActiveStructure();
}
