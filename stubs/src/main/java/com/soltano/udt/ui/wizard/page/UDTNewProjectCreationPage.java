/* Stand-in for the maker's new UIML project page, which is not in this repository. */
package com.soltano.udt.ui.wizard.page;

import com.soltano.udt.ui.wizard.UIMLProjectNature;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

/**
 * Asks for the name and location of a new UIML project, whose creation task makes it.
 */
public class UDTNewProjectCreationPage extends WizardNewProjectCreationPage {

	private boolean createScreen;

	public UDTNewProjectCreationPage() {
		super("NewProjectCreationWizard");
		setTitle("New UIML Project");
		setDescription("Create a UIML project to hold the document.");
	}

	/** Whether the new master document gets one empty screen. */
	public void setCreateScreen(boolean createScreen) {
		this.createScreen = createScreen;
	}

	/**
	 * Creates and opens the project with the UIML nature, a project.xml and an empty Generic 1.3
	 * master document.
	 */
	public IRunnableWithProgress getCreationTask() {
		final IProject project = getProjectHandle();
		final URI location = useDefaults() ? null : getLocationURI();
		final String screen = createScreen
				? "\n      <part id=\"Screen\" class=\"G:TopContainer\" alias=\"Screen\"/>\n    " : "";
		return new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException {
				try {
					IProjectDescription description = project.getWorkspace().newProjectDescription(project.getName());
					description.setLocationURI(location);
					description.setNatureIds(new String[] { UIMLProjectNature.id });
					project.create(description, monitor);
					project.open(monitor);
					create(project.getFile("project.xml"), "<project name=\"" + project.getName().replace("&", "&amp;")
							+ "\">\n  <document id=\"master\" href=\"master.uiml\"/>\n</project>\n", monitor);
					create(project.getFile("master.uiml"), "<uiml>\n  <interface>\n    <structure>" + screen
							+ "</structure>\n  </interface>\n  <peers>\n"
							+ "    <presentation base=\"Generic_1.3_Soltano_1.0\"/>\n  </peers>\n</uiml>\n", monitor);
				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				}
			}
		};
	}

	private static void create(IFile file, String content, IProgressMonitor monitor) throws CoreException {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + content;
		file.create(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), true, monitor);
	}
}
