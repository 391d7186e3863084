/* Stand-in for the maker's workbench helpers, which are not in this repository. */
package com.soltano.core.util.workbench;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.serializer.UIMLXMLSerializer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Saves UIML documents of the workspace.
 */
public class DocHelper {

	/** Writes the document to its own path and refreshes that file in the workspace. */
	public void saveDocument(UIMLDocument document, IProgressMonitor monitor) throws ModelException {
		new UIMLXMLSerializer().serialize(document, document.getPath());
		IFile file = WorkbenchHelper.getInstance().getFileFor(document);
		if (file != null) {
			try {
				file.refreshLocal(IResource.DEPTH_ZERO, monitor);
			} catch (CoreException e) {
				throw new ModelException(e);
			}
		}
	}
}
