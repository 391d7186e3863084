/*
 * Builds the controls of the first import page: a row holding a file label, a path field and a
 * browse button, and below it an options group in which radio buttons choose between a new project
 * and an existing one. The browse button writes the chosen path into the field. Either radio
 * enables the existing-project label and combo only while the existing-project choice is selected.
 * Callers read the state through the getters and register one Listener to hear edits and choice
 * changes.
 */
package com.soltano.wizard.importer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class UIMLImportPage1Composite extends Composite {
	
	private Label uimlFileLabel = null;
	private Text uimlFileText = null;
	private Button browseButton = null;
	private Label existingProjectLabel = null;
	private Combo existingProjectCombo = null;
	
	private Group optionsGroup = null;
	private Button newProjectRadio = null;
	private Button existingProjectRadio = null;

	public UIMLImportPage1Composite(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	private void initialize() {
		// Lets the path field fill and grab the spare width, so the label and the button keep
		// their natural size.
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		// Label, field and button, created in this order, fill the one row of the three-column
		// grid.
		uimlFileLabel = new Label(this, SWT.NONE);
		uimlFileLabel.setText(Messages.UIMLImportPage1Composite_FromFile);
		uimlFileText = new Text(this, SWT.BORDER);
		uimlFileText.setLayoutData(gridData3);
		browseButton = new Button(this, SWT.NONE);
		browseButton.setText(Messages.UIMLImportPage1Composite_Browse);
		
		// The group spans all three columns, and because it is created after the button it starts
		// a new row.
		createOptionsGroup();
		
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// File dialog parented to this page's shell, limited to opening a file.
				FileDialog dialog = new FileDialog(browseButton.getShell(),
						SWT.OPEN);
				
				dialog.setFilterNames(new String[] { Messages.UIMLImportPage1Composite_UIMLDocuments, Messages.UIMLImportPage1Composite_AllFiles });
				// Extensions pair with the filter names by index: UIML documents first, then all
				// files.
				dialog.setFilterExtensions(new String[] { "*.uiml", "*.*" });
				
				String path = dialog.open();
				
				// open returns null on cancel, which leaves the current path unchanged.
				if (path != null) {
					uimlFileText.setText(path);
				}
			}
		});
		this.setLayout(gridLayout1);
		this.setSize(new Point(300, 200));
	}

	public Text getText() {
		return uimlFileText;
	}
	
	public Combo getCombo() {
		return existingProjectCombo;
	}
	
	/**
	 * Both getters fall back (false, null) when their widget is absent.
	 */
	public boolean isNewProjectSelected() {
		if (newProjectRadio != null) {
			return newProjectRadio.getSelection();
		}
		
		return false;
	}
	
	public String getExistingProjectName() {
		if (existingProjectCombo != null) {
			return existingProjectCombo.getText();
		}
		
		return null;
	}
	
	/**
	 * Only newProjectRadio is registered for selection, since in SWT a radio that loses its
	 * selection also fires a Selection event, so a switch to the existing project reaches the
	 * listener too.
	 */
	public void addListener(Listener listener) {
		uimlFileText.addListener(SWT.Modify, listener);
		existingProjectCombo.addListener(SWT.Modify, listener);
		
		newProjectRadio.addListener(SWT.Selection, listener);
	}
	
	public void removeListener(Listener listener) {
		uimlFileText.removeListener(SWT.Modify, listener);
		existingProjectCombo.removeListener(SWT.Modify, listener);
		
		newProjectRadio.removeListener(SWT.Selection, listener);
	}
	
	private void createOptionsGroup() {
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 3;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;		
		
		optionsGroup = new Group(this, SWT.NONE);
		optionsGroup.setText("Import Options");
		optionsGroup.setLayout(gridLayout1);
		optionsGroup.setLayoutData(gridData1);
		
		// Shared by both radios; it reads existingProjectRadio, so the result is the same
		// whichever radio fired.
		SelectionAdapter listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				existingProjectLabel.setEnabled(existingProjectRadio.getSelection());
				existingProjectCombo.setEnabled(existingProjectRadio.getSelection());
			}
		};
		
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 2;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		
		newProjectRadio = new Button(optionsGroup, SWT.RADIO);
		newProjectRadio.setText("Import to a new project");
		newProjectRadio.setLayoutData(gridData2);
		newProjectRadio.addSelectionListener(listener);
		
		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 2;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.FILL;
		
		existingProjectRadio = new Button(optionsGroup, SWT.RADIO);
		existingProjectRadio.setText("Import to an existing project");
		existingProjectRadio.setLayoutData(gridData3);
		existingProjectRadio.addSelectionListener(listener);
		
		GridData gridData4 = new GridData();
		// Indents the label so it sits under the existing-project radio.
		gridData4.horizontalIndent = 25;
		
		existingProjectLabel = new Label(optionsGroup, SWT.NONE);
		existingProjectLabel.setText(Messages.UIMLImportPage1Composite_ExistingProject);
		existingProjectLabel.setLayoutData(gridData4);
		
		
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.verticalAlignment = GridData.CENTER;		

		// The combo fills the second column next to the label; its text is what
		// getExistingProjectName returns.
		existingProjectCombo = new Combo(optionsGroup, SWT.NONE);
		existingProjectCombo.setLayoutData(gridData5);
		
		// setSelection sends no event, so the disabled state of the existing-project controls is
		// set here to match the default choice.
		newProjectRadio.setSelection(true);
		existingProjectLabel.setEnabled(false);
		existingProjectCombo.setEnabled(false);
	}
}
