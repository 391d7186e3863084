/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLProject;
import com.soltano.dom.uiml.parser.UIMLProjectParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * A project of UIML documents kept in one folder.
 */
public class UIMLProjectImpl implements UIMLProject {

	private final String projectPath;
	private final String projectName;
	private final Map<String, UIMLDocument> documents = new HashMap<String, UIMLDocument>();

	public UIMLProjectImpl(String projectPath, String projectName) {
		this.projectPath = projectPath;
		this.projectName = projectName;
	}

	public UIMLDocument loadDocument(String path, String id) throws ModelException {
		File file = new File(path);
		if (!file.isAbsolute()) {
			file = new File(projectPath, path);
		}
		UIMLElementImpl root;
		try {
			root = UIMLProjectParser.toModel(UIMLProjectParser.read(file));
		} catch (SAXException | IOException e) {
			throw new ModelException(e);
		}
		if (!(root instanceof UIMLImpl)) {
			throw new ModelException(file + " is not a UIML document (project " + projectName + ")");
		}
		UIMLDocument document = new UIMLDocument(id, file.getAbsolutePath(), (UIMLImpl) root);
		documents.put(id, document);
		return document;
	}

	public UIMLDocument getDocument(String id) {
		return documents.get(id);
	}
}
