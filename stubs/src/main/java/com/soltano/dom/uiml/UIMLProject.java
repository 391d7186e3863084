/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;

/**
 * A set of UIML documents, each known by its id.
 */
public interface UIMLProject {

	/** Loads the UIML file at path (relative paths from the project's folder) under the id. */
	UIMLDocument loadDocument(String path, String id) throws ModelException;

	UIMLDocument getDocument(String id);
}
