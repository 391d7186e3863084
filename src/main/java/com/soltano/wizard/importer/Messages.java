/*
 * Holds the localized strings of the UIML import wizard; NLS fills each public static String field
 * from the bundle named by BUNDLE_NAME when the class loads, matching keys to field names.
 */
package com.soltano.wizard.importer;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.soltano.wizard.importer.messages"; //$NON-NLS-1$
	public static String UIMLImportWizard_Title;
	public static String WizardUIMLImportPage1_Title;
	public static String WizardUIMLImportPage1_Description;
	public static String UIMLImportPage1Composite_AllFiles;
	public static String UIMLImportPage1Composite_Browse;
	public static String UIMLImportPage1Composite_FromFile;
	public static String UIMLImportPage1Composite_IntoProject;
	public static String UIMLImportPage1Composite_ExistingProject;
	public static String UIMLImportPage1Composite_UIMLDocuments;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are used, so no instances are made.
	 */
	private Messages() {
	}
}
