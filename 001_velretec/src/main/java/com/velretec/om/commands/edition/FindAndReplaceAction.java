/*
 * Forwards a find and replace command to the IAction registered by the current editor, disabled
 * until a delegate is set and then mirroring its enabled flag at each setAction or
 * updateEnabledState call.
 */
package com.velretec.om.commands.edition;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;

public class FindAndReplaceAction extends BaseImageAction implements EditorActionTarget {

	private IAction action = null;
	private IEditorPart editorPart = null;

	public FindAndReplaceAction() {
		setText(Messages.common_lblFind);
		setId("com.velretec.om.commands.edition.FindAndReplaceAction");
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
		// The part is only kept for getEditorPart; run uses the delegate alone and never reads it.
		this.editorPart = editorPart;
	}

}
