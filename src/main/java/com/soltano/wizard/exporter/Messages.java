/*
 * Holds the exporter's localized UI strings. The static block has NLS fill each public static
 * String field from the messages bundle, matching keys to field names. A new field therefore needs
 * a key of the same name in that bundle to get its text, and renaming a field also means renaming
 * its key.
 */
package com.soltano.wizard.exporter;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.soltano.wizard.exporter.messages"; //$NON-NLS-1$

	// Exporter Options Main Tab
	public static String ExportOptionsTab_NoOptions;

	// Exporter 
	public static String ExportWizard_directory;
	public static String ExportWizard_browse;
	public static String ExportWizard_archive;
	public static String ExportWizard_dialog_title;
	public static String ExportWizard_dialog_message;
	public static String ExportWizard_status_invaliddirectory;
	public static String ExportWizard_status_nofile;
	public static String ExportWizard_status_nodirectory;
	public static String ExportWizard_exampleOption;
	public static String ExportWizard_destination;
	public static String ExportWizard_options;
	public static String ExportWizard_status_noselection;

	// Exporter Page 1
	public static String ExportWizard_Feature_pageTitle;
	public static String ExportWizard_Plugin_description;

	// Wizard Dialog
	public static String UIMLExportWizard_Title;
	
	// Exporter Page 1
	public static String WizardUIMLExportPage1_AvailableProjects;
	
	// ExportWithProgress
	public static String ExportWithProgress_InvalidLocation;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor keeps the class from being instantiated; it is only a holder for
	 * static fields.
	 */
	private Messages() {}
}
