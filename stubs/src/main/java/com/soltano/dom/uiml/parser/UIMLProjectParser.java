/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.parser;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLProject;
import com.soltano.dom.uiml.impl.UIMLElementImpl;
import com.soltano.dom.uiml.impl.UIMLProjectImpl;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a project.xml, such as
 * &lt;project name="P"&gt;&lt;document id="master" href="master.uiml"/&gt;&lt;/project&gt;, and
 * loads the documents it lists, hrefs relative to its folder.
 */
public class UIMLProjectParser {

	private UIMLProject project;

	public void parse(String file) throws ModelException, SAXException, IOException {
		File projectFile = new File(file).getAbsoluteFile();
		Element root = read(projectFile);
		UIMLProjectImpl parsed = new UIMLProjectImpl(projectFile.getParent(), root.getAttribute("name"));
		NodeList documents = root.getElementsByTagName("document");
		for (int i = 0; i < documents.getLength(); i++) {
			Element document = (Element) documents.item(i);
			parsed.loadDocument(document.getAttribute("href"), document.getAttribute("id"));
		}
		project = parsed;
	}

	public UIMLProject getDocument() {
		return project;
	}

	/** Reads an XML file without fetching its DTD. */
	public static Element read(File file) throws SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return factory.newDocumentBuilder().parse(file).getDocumentElement();
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}

	/**
	 * The model tree of an XML element. Whitespace between child elements is layout, not text.
	 */
	public static UIMLElementImpl toModel(Element element) throws ModelException {
		UIMLElementImpl model = UIMLElementImpl.create(element.getTagName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			model.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		StringBuilder text = new StringBuilder();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				model.add(toModel((Element) node));
			} else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(node.getNodeValue());
			}
		}
		boolean layout = text.toString().trim().isEmpty() && !model.getChildren().isEmpty();
		model.setText(text.length() == 0 || layout ? null : text.toString());
		return model;
	}
}
