/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.serializer;

import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.impl.UIMLElementImpl;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a UIML document as indented XML that loads back to the same tree.
 */
public class UIMLXMLSerializer {

	public void serialize(UIMLDocument document, String file) throws ModelException {
		try (OutputStream out = new FileOutputStream(file)) {
			Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			dom.appendChild(toDom(dom, (UIMLElementImpl) document.getUIML()));
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(dom), new StreamResult(out));
		} catch (IOException | ParserConfigurationException | TransformerException e) {
			throw new ModelException(e);
		}
	}

	private static Element toDom(Document dom, UIMLElementImpl element) {
		Element result = dom.createElement(element.getElementName());
		for (Map.Entry<String, String> attribute : element.getAttributes().entrySet()) {
			result.setAttribute(attribute.getKey(), attribute.getValue());
		}
		if (element.getText() != null) {
			result.appendChild(dom.createTextNode(element.getText()));
		}
		for (INode child : element.getChildren()) {
			result.appendChild(toDom(dom, (UIMLElementImpl) child));
		}
		return result;
	}
}
