/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml.impl;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.dom.uiml.exception.UIMLException;

import java.util.List;

/**
 * A &lt;part&gt; element.
 */
public class PartImpl extends UIMLElementImpl implements Part {

	public PartImpl() {
		super("part");
	}

	public String getPartClass() {
		return getAttribute("class");
	}

	public void setPartClass(String partClass) throws UIMLException {
		setAttribute("class", partClass);
	}

	public String getAlias() {
		return getAttribute("alias");
	}

	public void setAlias(String alias) throws UIMLException {
		setAttribute("alias", alias);
	}

	public List<Part> getParts() {
		return getChildren(Part.class);
	}

	public Part getPart(int index) {
		return getParts().get(index);
	}

	public void addPart(Part part) throws ModelException {
		add(part);
	}

	public void removePart(Part part) throws ModelException {
		remove(part);
	}

	public List<Property> getProperties() {
		return getChildren(Property.class);
	}

	public Property getProperty(String name) {
		for (Property property : getProperties()) {
			if (property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}

	public void setProperty(String name, String value) throws ModelException {
		Property property = getProperty(name);
		if (property == null) {
			property = UIMLElementFactory.createProperty(this);
			property.setName(name);
		}
		property.setValue(value);
	}

	public void removeProperty(Property property) throws ModelException {
		remove(property);
	}
}
