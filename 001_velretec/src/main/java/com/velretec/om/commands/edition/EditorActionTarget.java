package com.velretec.om.commands.edition;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;

/**
 * This interface must be implemented by all actions that are to be used in the editors.
 *
 */
public interface EditorActionTarget {
	/**
	 * Update the state of the action so the user can be aware whether a specific action can be performed or not.
	 */
	void updateEnabledState();

	/**
	 * Set the active action that's being tracked by the editor.
	 *
	 * @param action
	 * 		Action to set in the editor action.
	 */
	void setAction(IAction action);

	/**
	 * Get the active {@link IAction} for the tracked editor.
	 *
	 * @return IAction.
	 */
	IAction getAction();

	/**
	 * Get the active part of the actiontarget class.
	 *
	 * @return IEditorPart
	 */
	IEditorPart getEditorPart();

	/**
	 * Set the active part of the action, that extends the {@link IEditorPart} class.
	 *
	 * @param editorPart
	 * 		Editor to set in the actiontarget.
	 */
	void setEditorPart(IEditorPart editorPart);
}
