/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.muiml.Model;

import java.util.List;

/**
 * The &lt;uiml&gt; root of a document. The active interface and peers are the first of each.
 */
public interface UIML extends UIMLElement {

	Peers getActivePeers();

	Interface getActiveInterface();

	List<Interface> getInterfaces();

	List<Model> getModels();

	List<Data> getDatas();

	void addData(Data data) throws ModelException;

	/**
	 * Every element whose source attribute is "#id" of a &lt;template&gt; of this document takes
	 * copies of the children of that template's element and loses the attribute.
	 */
	void expandSource() throws ModelException;
}
