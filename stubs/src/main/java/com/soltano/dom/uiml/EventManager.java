/* Stand-in for the maker's UIML document model, which is not in this repository. */
package com.soltano.dom.uiml;

import java.util.ArrayList;
import java.util.List;

/**
 * The change events of one document. While a batch is open they are queued instead of sent; no
 * listener is registered here, so a sent event reaches nobody.
 */
public class EventManager {

	private final List<Object> queue = new ArrayList<Object>();
	private boolean batch;

	void beginBatch() {
		batch = true;
	}

	/** Called by every change of the document's tree, with the changed element. */
	public void post(Object changed) {
		if (batch) {
			queue.add(changed);
		}
	}

	/** Ends the batch; its queued events are sent as one, which reaches no listener here. */
	void endBatch() {
		discardQueuedEvents();
	}

	/** Drops the queued events and ends the batch. */
	public void discardQueuedEvents() {
		queue.clear();
		batch = false;
	}
}
