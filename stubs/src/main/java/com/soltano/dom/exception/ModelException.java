/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.exception;

/**
 * A failure to read, change or write a document.
 */
public class ModelException extends Exception {

	private static final long serialVersionUID = 1L;

	public ModelException(String message) {
		super(message);
	}

	public ModelException(Throwable cause) {
		super(cause);
	}
}
