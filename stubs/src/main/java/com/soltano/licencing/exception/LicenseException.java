/* Stand-in for the maker's licence check, which is not in this repository. */
package com.soltano.licencing.exception;

/**
 * A refused licence check.
 */
public class LicenseException extends Exception {

	private static final long serialVersionUID = 1L;

	public LicenseException(String message) {
		super(message);
	}
}
