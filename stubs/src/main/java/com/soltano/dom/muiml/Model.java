/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.muiml;

import com.soltano.dom.uiml.UIMLElement;

/**
 * A &lt;model&gt; element of a UIML document.
 */
public interface Model extends UIMLElement {
}
