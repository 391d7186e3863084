/*
 * Fills the export wizard's options tab. At present it shows only a label saying there are no
 * options. Its settings hooks do nothing and its validation never reports a problem.
 */
package com.soltano.wizard.exporter;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class ExportOptionsTab extends AbstractExportTab {

	private Label noOption;
	private Button exampleOption;

	public ExportOptionsTab(AbstractExportWizardPage page) {
		super(page);
	}

	@Override
	protected Control createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addNoOption(container);
		return container;
	}

	protected void addNoOption(Composite parent) {
		noOption = new Label(parent, SWT.NONE);
		noOption.setText(Messages.ExportOptionsTab_NoOptions);
	}
	
	/**
	 * Builds a checkbox for the example option, but createControl adds only the no-options label.
	 */
	protected void addSourceOption(Composite parent) {
		exampleOption = new Button(parent, SWT.CHECK);
		exampleOption.setText(Messages.ExportWizard_exampleOption);
	}

	/**
	 * Always false, whatever the state of the checkbox.
	 */
	protected boolean doExampleOption() {
		return false;
	}

	@Override
	protected void initialize(IDialogSettings settings) {
		// Loads no settings from the dialog settings; it only calls the empty listener hook.
		hookListeners();
	}

	@Override
	protected void saveSettings(IDialogSettings settings) {
	}

	protected void hookListeners() {
	}

	/**
	 * A null result means the tab has no error, so the page treats this tab as always valid.
	 */
	protected String validate() {
		return null;
	}

}
