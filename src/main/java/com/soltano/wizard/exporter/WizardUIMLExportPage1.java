/*
 * Builds the export page: a checkbox table of the open UIML projects in the workspace, above a tab
 * folder with destination and options tabs. Each change in the checked count runs pageChanged.
 * pageChanged sets the error message and whether the page is complete. performFinish runs
 * ExportWithProgress on the checked projects and saves the tab settings only when the export
 * succeeds.
 */
package com.soltano.wizard.exporter;

import com.soltano.ui.parts.WizardCheckboxTablePart;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class WizardUIMLExportPage1 extends AbstractExportWizardPage
{

	private final static String PAGE_NAME = "UIMLExportPage"; //$NON-NLS-1$

	private ExportDestinationTab destinationTab;
	private ExportOptionsTab optionsTab;
	private ExportPart exportPart;

	/** Create a WizardUIMLExportPage1 page. */
	public WizardUIMLExportPage1(IStructuredSelection selection) {
		super(PAGE_NAME);
		setTitle(Messages.ExportWizard_Feature_pageTitle);
		setDescription(Messages.ExportWizard_Plugin_description);
	}

	@Override
	public void createControl(Composite parent) {
		Composite main = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 10;
		main.setLayout(layout);

		createViewer(main);

		TabFolder folder = new TabFolder(main, SWT.NONE);
		folder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		createTabs(folder, getDialogSettings());

		// An error set while the tabs were initializing is shown as a plain message instead. The
		// page therefore opens without the error style.
		if(getErrorMessage() != null){
			setMessage(getErrorMessage());
			setErrorMessage(null);
		}
		setControl(main);
		Dialog.applyDialogFont(main);
	}

	private void createViewer(Composite parent) 
	{
		Composite child = new Composite(parent, SWT.NONE);
		GridLayout mainlayout = new GridLayout();
		mainlayout.numColumns = 2;
		mainlayout.marginHeight = 0;
		mainlayout.marginWidth = 0;
		child.setLayout(mainlayout);
		child.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		exportPart = new ExportPart(Messages.WizardUIMLExportPage1_AvailableProjects);
		exportPart.createControl(child);

		TableViewer viewer = exportPart.getTableViewer();
		// The providers must be set before setInput. setInput hands the workspace root to
		// ExportListProvider.inputChanged, and getElements then reads it.
		viewer.setContentProvider(new ExportListProvider());
		viewer.setLabelProvider(new ExportLabelProvider());

		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		exportPart.getTableViewer().setInput(root);
	}

	/**
	 * Each tab's controls are built before its initialize call loads settings into them. The
	 * creation order also fixes the order of the tabs.
	 */
	private void createTabs(final TabFolder parent, IDialogSettings settings) {
		createDestinationTab(parent);
		destinationTab.initialize(settings);
		createOptionsTab(parent);
		optionsTab.initialize(settings);
	}

	private void createDestinationTab(TabFolder parent) {
		destinationTab = new ExportDestinationTab(this);
		TabItem tab = new TabItem(parent, SWT.NONE);
		tab.setControl(destinationTab.createControl(parent));
		tab.setText(Messages.ExportWizard_destination);
	}

	private void createOptionsTab(TabFolder parent) {
		optionsTab = new ExportOptionsTab(this);
		TabItem tab = new TabItem(parent, SWT.NONE);
		tab.setControl(optionsTab.createControl(parent));
		tab.setText(Messages.ExportWizard_options);
	}

	@Override
	protected void pageChanged() {
		// Clears a message moved there by createControl once the user starts changing the page.
		if(getMessage() != null){
			setMessage(null);
		}
		// With no checked project, the error is the no-selection text. Otherwise the first tab
		// error wins, and a null result marks the page complete.
		String message = exportPart.getSelectionCount() > 0 ? null : Messages.ExportWizard_status_noselection;
		if(message == null){
			message = validateTabs();
		}
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	protected String validateTabs() {
		// The options tab is asked only when the destination tab reports no error.
		String message = destinationTab.validate();
		if(message == null){
			message = optionsTab.validate();
		}
		return message;
	}

	@Override
	protected void saveSettings(IDialogSettings settings) {
		destinationTab.saveSettings(settings);
		optionsTab.saveSettings(settings);
	}

	public Object[] getProjects()
	{
		return exportPart.getSelection();
	}

	/**
	 * Returns false without exporting when the destination tab is not set to export to a directory
	 * or no project is checked.
	 */
	public boolean performFinish() {
		Object[] selectedObjs = getProjects();

		// export to directory
		if (destinationTab.doExportToDirectory() 
				&& selectedObjs.length > 0)
		{
			String destination = destinationTab.getDestination();
			ExportWithProgress exportRunnable = new ExportWithProgress(selectedObjs, destination);
			try {
				// fork false runs the export in the UI thread, and cancelable false offers no
				// cancel button.
				getContainer().run(false, false, exportRunnable);
			} catch (InvocationTargetException e) {
				// On failure the user gets a generic error dialog, and settings are left unsaved.
				MessageDialog.openError(getShell(), "Export Document", "An error occured attempting to export");
				return false;
			} catch (InterruptedException e) {
				MessageDialog.openError(getShell(), "Export Document", "An error occured attempting to export");
				return false;
			}	
			saveSettings(getDialogSettings());
			return true;
		}
		return false;
	}

	/**
	 * Refreshes the page's validation on every change in the checked count.
	 */
	class ExportPart extends WizardCheckboxTablePart 
	{
		public ExportPart(String label) 
		{
			super(label);
		}

		@Override
		public void updateCounter(int count) 
		{
			super.updateCounter(count);
			pageChanged();
		}

		/**
		 * Button 0 checks every row and button 1 unchecks every row; other indices do nothing.
		 */
		protected void buttonSelected(Button button, int index) 
		{
			// 0: select all, 1: deselect all
			switch(index){
			case 0:
				handleSelectAll(true);
				break;
			case 1:
				handleSelectAll(false);
				break;
			default:
				break;
			}
		}
	}
}
