package com.soltano.wizard.exporter;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * One tab of an export page.
 */
public abstract class AbstractExportTab {

	/**
	 * The page whose pageChanged the tab calls after each change of its input.
	 */
	protected AbstractExportWizardPage page;

	public AbstractExportTab(AbstractExportWizardPage page) {
		this.page = page;
	}

	protected abstract Control createControl(Composite parent);

	/** Restores the tab from the settings; called once its control exists. */
	protected abstract void initialize(IDialogSettings settings);

	/**
	 * Writes the tab's current choices so initialize can restore them next run.
	 */
	protected abstract void saveSettings(IDialogSettings settings);
}
