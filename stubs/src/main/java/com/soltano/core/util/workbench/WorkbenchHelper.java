/* Stand-in for the maker's workbench helpers, which are not in this repository. */
package com.soltano.core.util.workbench;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.parser.UIMLProjectParser;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.xml.sax.SAXException;

/**
 * Finds the current project and the UIML documents of workspace projects.
 */
public class WorkbenchHelper {

	private static final WorkbenchHelper INSTANCE = new WorkbenchHelper();

	private final DocHelper docHelper = new DocHelper();

	public static WorkbenchHelper getInstance() {
		return INSTANCE;
	}

	public DocHelper getDocHelper() {
		return docHelper;
	}

	/**
	 * The project of the resource selected in the active workbench window, or of the active
	 * editor's file, else null.
	 */
	public IProject getCurrentProject() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			return null;
		}
		ISelection selection = window.getSelectionService().getSelection();
		if (selection instanceof IStructuredSelection) {
			IResource resource = Adapters.adapt(((IStructuredSelection) selection).getFirstElement(), IResource.class);
			if (resource != null) {
				return resource.getProject();
			}
		}
		IEditorPart editor = window.getActivePage() == null ? null : window.getActivePage().getActiveEditor();
		IFile file = editor == null ? null : Adapters.adapt(editor.getEditorInput(), IFile.class);
		return file == null ? null : file.getProject();
	}

	/** The "master" document listed in the project's project.xml. */
	public UIMLDocument getMasterDocument(IProject project) {
		UIMLProjectParser parser = new UIMLProjectParser();
		try {
			parser.parse(project.getLocation().append("project.xml").toOSString());
		} catch (ModelException | SAXException | IOException e) {
			throw new IllegalStateException("No UIML project.xml in " + project.getName(), e);
		}
		return parser.getDocument().getDocument("master");
	}

	/** The workspace file at the document's path, or null outside the workspace. */
	public IFile getFileFor(UIMLDocument document) {
		return ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(Path.fromOSString(document.getPath()));
	}
}
