/*
 * Forwards a redo command to the editor's registered IAction, mirroring its enabled flag at
 * setAction or updateEnabledState, and after running asks the stored editor to validate its input
 * state when it is a ValidatableEditor.
 */
package com.velretec.om.commands.edition;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.editors.ValidatableEditor;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;

public class RedoAction extends BaseImageAction implements EditorActionTarget {

	private IAction action = null;
	private IEditorPart editorPart = null;

	public RedoAction() {
		setText(Messages.menu_edit_lblRedo);
		setId("com.velretec.om.commands.edition.RedoAction");
		setEnabled(false);
	}

	@Override
	public void updateEnabledState() {
		if (action != null) {
			setEnabled(action.isEnabled());
		} else {
			setEnabled(false);
		}
	}

	@Override
	public void run() {
		if (action != null) {
			action.run();
		}
		// This check runs even with no delegate, so a ValidatableEditor part is validated on every
		// run; a null part fails instanceof and is skipped.
		if (editorPart instanceof ValidatableEditor) {
			((ValidatableEditor) editorPart).validateEditorInputState();
		}
	}

	@Override
	public IAction getAction() {
		return action;
	}

	@Override
	public void setAction(IAction action) {
		this.action = action;
		updateEnabledState();
	}

	@Override
	public IEditorPart getEditorPart() {
		return editorPart;
	}

	@Override
	public void setEditorPart(IEditorPart editorPart) {
		this.editorPart = editorPart;
	}

}
