/* Stand-in for the maker's checkbox table part, which is not in this repository. */
package com.soltano.ui.parts;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;

/**
 * A label, a checkbox table with "Select All" (index 0) and "Deselect All" (index 1) buttons, and
 * an "N of M selected" counter, in a parent with a two-column grid.
 */
public abstract class WizardCheckboxTablePart {

	private final String label;
	private CheckboxTableViewer viewer;
	private Label counter;

	public WizardCheckboxTablePart(String label) {
		this.label = label;
	}

	public void createControl(Composite parent) {
		Label title = new Label(parent, SWT.NONE);
		title.setText(label);
		title.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		viewer = new CheckboxTableViewer(new Table(parent, SWT.CHECK | SWT.BORDER)) {
			@Override
			protected void inputChanged(Object input, Object oldInput) {
				super.inputChanged(input, oldInput);
				updateCounter(getSelectionCount());
			}
		};
		GridData tableData = new GridData(GridData.FILL_BOTH);
		tableData.heightHint = 150;
		viewer.getTable().setLayoutData(tableData);
		viewer.addCheckStateListener(event -> updateCounter(getSelectionCount()));

		Composite buttons = new Composite(parent, SWT.NONE);
		buttons.setLayout(new GridLayout());
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		createButton(buttons, "Select All", 0);
		createButton(buttons, "Deselect All", 1);

		counter = new Label(parent, SWT.NONE);
		counter.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		updateCounter(0);
	}

	private void createButton(Composite parent, String text, final int index) {
		final Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				buttonSelected(button, index);
			}
		});
	}

	/** Called when the button at the index is pressed. */
	protected abstract void buttonSelected(Button button, int index);

	public TableViewer getTableViewer() {
		return viewer;
	}

	/** The checked elements. */
	public Object[] getSelection() {
		return viewer.getCheckedElements();
	}

	public int getSelectionCount() {
		return viewer.getCheckedElements().length;
	}

	public void handleSelectAll(boolean select) {
		viewer.setAllChecked(select);
		updateCounter(getSelectionCount());
	}

	/** Runs on every change of the checked count, and once when the control is made. */
	public void updateCounter(int count) {
		counter.setText(count + " of " + viewer.getTable().getItemCount() + " selected");
	}
}
