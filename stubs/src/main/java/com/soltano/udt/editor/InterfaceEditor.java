/*
 * Stand-in for the maker's visual interface editor, which is not in this repository and is not
 * rebuilt: it shows which screen it holds, its alias as the title and its parts as text.
 */
package com.soltano.udt.editor;

import com.soltano.dom.uiml.Part;
import com.soltano.udt.editor.iface.InterfaceInput;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;

/**
 * Shows one screen of a UIML document, registered as com.soltano.udt.editor.InterfaceEditor.
 */
public class InterfaceEditor extends EditorPart {

	private Text text;

	@Override
	public void init(IEditorSite site, IEditorInput input) {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
	}

	@Override
	public void createPartControl(Composite parent) {
		text = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		StringBuilder parts = new StringBuilder();
		list(((InterfaceInput) getEditorInput()).getPart(), "", parts);
		text.setText(parts.toString());
	}

	private static void list(Part part, String indent, StringBuilder parts) {
		parts.append(indent).append(part.getPartClass()).append(" id=").append(part.getId());
		parts.append(" alias=").append(part.getAlias()).append('\n');
		for (Part child : part.getParts()) {
			list(child, indent + "    ", parts);
		}
	}

	@Override
	public void setFocus() {
		text.setFocus();
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
	}

	@Override
	public void doSaveAs() {
	}
}
