/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.exception;

import com.soltano.dom.exception.ModelException;

/**
 * A failure to change a UIML element.
 */
public class UIMLException extends ModelException {

	private static final long serialVersionUID = 1L;

	public UIMLException(String message) {
		super(message);
	}
}
