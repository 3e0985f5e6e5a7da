/*
 * Holds the editor's select all IAction supplied through setAction and mirrors its enabled flag,
 * which is refreshed only when setAction or updateEnabledState is called, not when the delegate
 * itself changes.
 */
package com.velretec.om.commands.edition;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;

/**
 * Action that selects all by delegating to the action of the active editor.
 *
 */
public class SelectAllAction extends BaseImageAction implements EditorActionTarget {

	private IAction action = null;
	private IEditorPart editorPart = null;

	public SelectAllAction() {
		setText(Messages.common_lblSelectAll);
		setId("com.velretec.om.commands.edition.SelectAllAction");
		// Starts disabled because no delegate exists until an editor calls setAction.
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
		// Without a delegate run does nothing, consistent with the disabled state set for a null
		// action.
		if (action != null) {
			action.run();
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
