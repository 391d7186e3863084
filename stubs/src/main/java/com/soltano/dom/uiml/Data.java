/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

/**
 * A &lt;data&gt; element.
 */
public interface Data extends UIMLElement {
}
