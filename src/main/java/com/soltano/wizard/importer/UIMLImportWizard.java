/*
 * Import wizard for a UIML file, showing an import page followed by a new-project page, with its
 * dialog settings stored in a named section. On finish, when a new project is chosen, it runs the
 * project creation task, registers the new project with the import page and imports into it;
 * otherwise the import page imports into the existing project.
 */
package com.soltano.wizard.importer;

import com.soltano.udt.ui.wizard.page.UDTNewProjectCreationPage;
import com.soltano.wizard.Activator;
import com.soltano.wizard.WizardImages;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Import Wizard for UIML files.
 */
public class UIMLImportWizard extends Wizard implements IImportWizard {

	/**
	 * Name of the section in the plugin's dialog settings that holds this wizard's settings.
	 */
	private final static String DIALOG_SETTINGS_SECTION =
			"UIMLImportWizard";

	/**
	 * Constructor.
	 */
	public UIMLImportWizard() {
		IDialogSettings workbenchSettings = Activator.getDefault()
				.getDialogSettings();
		IDialogSettings section = workbenchSettings.getSection(
				DIALOG_SETTINGS_SECTION);
		// The section is created on first use and reused on later runs.
		if (section == null) {
			section = workbenchSettings.addNewSection(
					DIALOG_SETTINGS_SECTION);
		}

		setDialogSettings(section);
	}

	/**
	 * Sets the window title, the default page image and the progress monitor.
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle(Messages.UIMLImportWizard_Title);
		setDefaultPageImageDescriptor(
				Activator.getDefault().getImageRegistry().getDescriptor(
					WizardImages.IMG_IMPORT_UIML_WIZBAN));
		// Gives the container a progress monitor for the run in performFinish.
		setNeedsProgressMonitor(true);
	}
	
	/**
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages() {
		super.addPages();
		
		addPage(new WizardUIMLImportPage1());
		
		UDTNewProjectCreationPage newProjectPage = new UDTNewProjectCreationPage();
		newProjectPage.setCreateScreen(false);
		addPage(newProjectPage);
	}

	/**
	 * Imports the uiml file(s).
	 */
	public boolean performFinish() {
		WizardUIMLImportPage1 importPage = (WizardUIMLImportPage1) getPage(WizardUIMLImportPage1.PAGE_NAME);
		// Looked up by name, so this string must match the name of the project creation page.
		UDTNewProjectCreationPage newProjectPage = (UDTNewProjectCreationPage) getPage("NewProjectCreationWizard");
		
		UIMLImportPage1Composite compo = (UIMLImportPage1Composite) importPage.getControl();
		if (compo.isNewProjectSelected()) {
			try {
				// fork false runs the creation task in the UI thread, cancelable true allows
				// cancelling, and the import starts only after the task returns.
				getContainer().run(false, true, newProjectPage.getCreationTask());
				
				importPage.addProject(newProjectPage.getProjectName());
				
				return importPage.performFinish(newProjectPage.getProjectName());
			} catch (InvocationTargetException e1) {
				// The cause's message is shown to the user; it is empty when no cause is set.
				Throwable cause = e1.getCause();
				String message = "";
				if (cause != null) {
					message = cause.getLocalizedMessage();
				}
				
				MessageDialog.openError(getShell(), "Import Document", "An error occured attempting to create a new project.\r\n\r\n" + message);
				e1.printStackTrace();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}			
		}
		else {
			return importPage.performFinish();
		}
		
		// Reached only after a failed or interrupted project creation; returning false keeps the
		// wizard open.
		return false;
	}
}
