/* Stand-in for the maker's UIML project nature, which is not in this repository. */
package com.soltano.udt.ui.wizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

/**
 * The nature of a UIML project, registered in the stubs bundle's plugin.xml.
 */
public class UIMLProjectNature implements IProjectNature {

	public static final String id = "com.soltano.stubs.uimlnature";

	private IProject project;

	public void configure() {
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
