/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.exception.UIMLException;

import java.util.List;

/**
 * A &lt;part&gt; element: its class and alias attributes, its sub-parts and its properties.
 */
public interface Part extends UIMLElement {

	String getPartClass();

	void setPartClass(String partClass) throws UIMLException;

	/** The alias attribute, "" when absent. */
	String getAlias();

	void setAlias(String alias) throws UIMLException;

	List<Part> getParts();

	Part getPart(int index);

	/** Appends the part, moving it from its old parent. */
	void addPart(Part part) throws ModelException;

	void removePart(Part part) throws ModelException;

	/** A snapshot of the properties. */
	List<Property> getProperties();

	/** The first property of that name, or null. */
	Property getProperty(String name);

	/** Sets the first property of that name, or appends one. */
	void setProperty(String name, String value) throws ModelException;

	void removeProperty(Property property) throws ModelException;
}
