/*
 * Supplies a table viewer with the open workspace projects that have the UIML nature. The
 * workspace root arrives through inputChanged and is read by each later getElements call.
 */
package com.soltano.wizard.exporter;

import com.soltano.udt.ui.wizard.UIMLProjectNature;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ExportListProvider implements IStructuredContentProvider {

	/**
	 * Set only by inputChanged, so getElements needs setInput to have run first.
	 */
	IWorkspaceRoot root;

	public void dispose() {}

	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		root = (IWorkspaceRoot) newInput;
	}

	// Return all open projects with UIML nature
	public Object[] getElements(Object parent) {
		List<IProject> projects = new LinkedList<IProject>();
		// A project whose nature check throws is left out, and the loop goes on to the next
		// project.
		for(IProject p : root.getProjects()) {
			try {
				if(p.isOpen() && p.hasNature(UIMLProjectNature.id)) {
					projects.add(p);
				}
			} 
			catch (CoreException e) { e.printStackTrace(); }
		} 
		return projects.toArray();
	}
}
