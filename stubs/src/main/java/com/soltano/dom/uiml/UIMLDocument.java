/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import com.soltano.dom.uiml.impl.UIMLImpl;

/**
 * A UIML document loaded from a file.
 */
public class UIMLDocument {

	private final String id;
	private final String path;
	private final UIML uiml;
	private final EventManager eventManager = new EventManager();

	public UIMLDocument(String id, String path, UIMLImpl uiml) {
		this.id = id;
		this.path = path;
		this.uiml = uiml;
		uiml.setDocument(this);
	}

	/** The id of the document in its project. */
	public String getId() {
		return id;
	}

	/** The absolute path of the file. */
	public String getPath() {
		return path;
	}

	public UIML getUIML() {
		return uiml;
	}

	/** Queues the change events until endBatch sends them or the event manager discards them. */
	public void beginBatch() {
		eventManager.beginBatch();
	}

	/** Ends the batch and sends its queued events as one. */
	public void endBatch() {
		eventManager.endBatch();
	}

	public EventManager getEventManager() {
		return eventManager;
	}
}
