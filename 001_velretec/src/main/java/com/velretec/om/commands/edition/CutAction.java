/*
 * Forwards a cut command to the editor's registered IAction and mirrors its enabled flag whenever
 * setAction or updateEnabledState runs. Before running a SelectionActionBase delegate it hands
 * over the part stored by setEditorPart, so that part should be set before run, otherwise null is
 * passed on.
 */
package com.velretec.om.commands.edition;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.scriptbuilder.action.SelectionActionBase;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;

public class CutAction extends BaseImageAction implements EditorActionTarget {

	private IAction action = null;
	private IEditorPart editorPart = null;

	public CutAction() {
		setText(Messages.common_lblCut);
		setId("com.velretec.om.commands.edition.CutAction");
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
		// Point the selection action at the editor of this action
		if (action instanceof SelectionActionBase) {
			SelectionActionBase sa = (SelectionActionBase) action;
			sa.setPart(editorPart);
		}
		// A null delegate fails the instanceof test above and is caught by this guard, so run then
		// does nothing.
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
