/*
 * Sets up the workbench export wizard. The constructor gives the wizard its own persistent
 * dialog-settings section. init sets the title and banner, and addPages creates the single page.
 * Finish is handed entirely to that page.
 */
package com.soltano.wizard.exporter;

import com.soltano.wizard.Activator;
import com.soltano.wizard.WizardImages;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

public class UIMLExportWizard extends Wizard implements IExportWizard {

	private static final String DIALOG_SETTINGS_SECTION = "UIMLExportWizard"; //$NON-NLS-1$

	/* Wizard's selection. */
	private IStructuredSelection selection;

	/* The wizard page. */
	private WizardUIMLExportPage1 mainPage;

	/**
	 * Constructs a new UIMLExportWizard instance. 
	 */
	public UIMLExportWizard() {
		// register the dialog settings for this wizard
		IDialogSettings workbenchSettings = Activator.getDefault().getDialogSettings();
		// Reuses the "UIMLExportWizard" section if it exists, so settings the page saved on an
		// earlier run are loaded again.
		IDialogSettings section = workbenchSettings.getSection(DIALOG_SETTINGS_SECTION);
		if (section == null) {
			section = workbenchSettings.addNewSection(DIALOG_SETTINGS_SECTION);
		}
		setDialogSettings(section);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		this.selection = currentSelection;
		setWindowTitle(Messages.UIMLExportWizard_Title);
		// The descriptor exists only after WizardImages.initializeImageRegistry has put it into
		// the registry under this key.
		setDefaultPageImageDescriptor
			(Activator.getDefault().getImageRegistry().getDescriptor(WizardImages.IMG_EXPORT_UIML_WIZBAN));
	}

	@Override
	public void addPages() {
		super.addPages();
		mainPage = new WizardUIMLExportPage1(selection);
		addPage(mainPage);
	}

	@Override
	public boolean performFinish() {
		// A false result keeps the wizard open, for example after an export error.
		return mainPage.performFinish();
	}
}
