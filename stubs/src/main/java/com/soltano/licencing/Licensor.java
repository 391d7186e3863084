/*
 * Stand-in for the maker's licence server, which is not in this repository: it always refuses.
 * No key, setting or date lets it pass.
 */
package com.soltano.licencing;

import com.soltano.licencing.exception.LicenseException;

/**
 * Checks the product licence.
 */
public class Licensor {

	public static void validateLicense() throws LicenseException {
		throw new LicenseException("No valid licence: the licence server refused the check.");
	}
}
