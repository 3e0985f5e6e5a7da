/*
 * Pairs a JFace action with an editor part so implementers can recompute whether the action is
 * enabled.
 */
package com.velretec.om.commands.edition;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;

public interface EditorAction {
	
	void updateEnabled();

	IAction getAction();

	void setAction(IAction action);
	
	IEditorPart getEditor();
	
	void setEditor(IEditorPart editor);

}
