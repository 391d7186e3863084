/*
 * A destination tab for the export page: a label, a text field and a browse button that puts a
 * directory path into the field. createControl must run before initialize, because initialize
 * writes into the field that createControl makes. initialize restores the last saved path, and
 * saveSettings stores the current one under the same key. validate returns null for an existing
 * directory, or otherwise the error message for the page to show.
 */
package com.soltano.wizard.exporter;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The directory that the projects are exported to.
 */
public class ExportDestinationTab extends AbstractExportTab {

	/**
	 * The key is shared by initialize and saveSettings, so renaming it loses the path saved by
	 * earlier runs.
	 */
	private static final String S_DESTINATION = "destination"; //$NON-NLS-1$

	private Text directoryText;

	public ExportDestinationTab(AbstractExportWizardPage page) {
		super(page);
	}

	@Override
	protected Control createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		// Three columns hold the label, the text field and the browse button on one row.
		container.setLayout(new GridLayout(3, false));
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label label = new Label(container, SWT.NONE);
		label.setText(Messages.ExportWizard_directory);
		directoryText = new Text(container, SWT.BORDER);
		directoryText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Button browse = new Button(container, SWT.PUSH);
		browse.setText(Messages.ExportWizard_browse);
		browse.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dialog = new DirectoryDialog(directoryText.getShell(), SWT.SAVE);
				dialog.setText(Messages.ExportWizard_dialog_title);
				dialog.setMessage(Messages.ExportWizard_dialog_message);
				dialog.setFilterPath(getDestination());
				String path = dialog.open();
				// open() returns null on cancel, and the current directory is then kept.
				if (path != null) {
					directoryText.setText(path);
				}
			}
		});
		return container;
	}

	@Override
	protected void initialize(IDialogSettings settings) {
		// IDialogSettings.get returns null when nothing was stored yet, as on a first run; the
		// field then stays empty and validate reports that no directory is set.
		String destination = settings.get(S_DESTINATION);
		if (destination != null) {
			directoryText.setText(destination);
		}
		// The listener is added only after the restore, so restoring fires no pageChanged. Every
		// later edit does fire it, including the setText that the browse button makes.
		directoryText.addModifyListener(e -> page.pageChanged());
	}

	@Override
	protected void saveSettings(IDialogSettings settings) {
		// The trimmed text is saved, so an empty field is stored as "" and comes back empty next
		// time.
		settings.put(S_DESTINATION, getDestination());
	}

	/**
	 * Null means valid; otherwise the message that the page shows as its error.
	 */
	protected String validate() {
		// After trimming, a field holding only spaces counts as empty, and " /tmp/out " is checked
		// as "/tmp/out".
		String destination = getDestination();
		if (destination.length() == 0) {
			return Messages.ExportWizard_status_nodirectory;
		}
		// A path that does not exist, or that names a plain file, fails here; this tab never
		// creates the directory.
		if (!new File(destination).isDirectory()) {
			return Messages.ExportWizard_status_invaliddirectory;
		}
		return null;
	}

	/**
	 * The export goes to the directory that this tab holds: there is no archive choice.
	 */
	protected boolean doExportToDirectory() {
		return true;
	}

	protected String getDestination() {
		return directoryText.getText().trim();
	}
}
