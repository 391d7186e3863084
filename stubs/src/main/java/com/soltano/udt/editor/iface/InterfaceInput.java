/* Stand-in for the maker's interface editor input, which is not in this repository. */
package com.soltano.udt.editor.iface;

import com.soltano.dom.uiml.Part;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * The editor input for one screen of a UIML document file.
 */
public class InterfaceInput implements IEditorInput {

	private final IFile file;
	private final Part part;

	public InterfaceInput(IFile file, Part part) {
		this.file = file;
		this.part = part;
	}

	public Part getPart() {
		return part;
	}

	/** The screen's alias, or its id when it has none. */
	public String getName() {
		return part.getAlias().isEmpty() ? part.getId() : part.getAlias();
	}

	public String getToolTipText() {
		return (file == null ? "" : file.getFullPath() + ": ") + getName();
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return adapter == IFile.class ? adapter.cast(file) : null;
	}
}
