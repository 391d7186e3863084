package com.soltano.wizard.exporter;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Shows each project of the export list by its name.
 */
public class ExportLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		// Every element must be an IProject; anything else throws ClassCastException.
		return ((IProject) element).getName();
	}
}
