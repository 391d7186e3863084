package com.soltano.wizard.exporter;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.WizardPage;

/**
 * An export page whose tabs report every change through pageChanged.
 */
public abstract class AbstractExportWizardPage extends WizardPage {

	/**
	 * pageName identifies this page within its wizard.
	 */
	protected AbstractExportWizardPage(String pageName) {
		super(pageName);
	}

	/** Re-validates the page after a change in one of its parts. */
	protected abstract void pageChanged();

	/** Keeps the page's choices for the next run. */
	protected abstract void saveSettings(IDialogSettings settings);
}
