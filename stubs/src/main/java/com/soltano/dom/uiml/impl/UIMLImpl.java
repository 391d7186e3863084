/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.IElement;
import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.muiml.Model;
import com.soltano.dom.uiml.Data;
import com.soltano.dom.uiml.Interface;
import com.soltano.dom.uiml.Peers;
import com.soltano.dom.uiml.UIML;
import com.soltano.dom.uiml.UIMLElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The &lt;uiml&gt; root element.
 */
public class UIMLImpl extends UIMLElementImpl implements UIML {

	public UIMLImpl() {
		super("uiml");
	}

	public Peers getActivePeers() {
		return getFirstChild(Peers.class);
	}

	public Interface getActiveInterface() {
		return getFirstChild(Interface.class);
	}

	public List<Interface> getInterfaces() {
		return getChildren(Interface.class);
	}

	public List<Model> getModels() {
		return getChildren(Model.class);
	}

	public List<Data> getDatas() {
		return getChildren(Data.class);
	}

	public void addData(Data data) throws ModelException {
		add(data);
	}

	public void expandSource() throws ModelException {
		Map<String, UIMLElementImpl> templates = new HashMap<String, UIMLElementImpl>();
		for (IElement template : getDescendants("template")) {
			templates.put("#" + template.getId(), (UIMLElementImpl) template);
		}
		expandSource(this, templates);
	}

	private static void expandSource(UIMLElementImpl element, Map<String, UIMLElementImpl> templates)
			throws ModelException {
		UIMLElementImpl template = templates.get(element.getAttribute("source"));
		if (template != null) {
			element.removeAttribute("source");
			for (INode content : template.getChildren()) {
				for (INode child : content.getChildren()) {
					element.add(((UIMLElementImpl) child).internalCopy(new HashMap<UIMLElement, UIMLElement>()));
				}
			}
		}
		for (INode child : element.getChildren()) {
			expandSource((UIMLElementImpl) child, templates);
		}
	}
}
