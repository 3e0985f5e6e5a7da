package com.velretec.scriptbuilder.action;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Base class for selection actions. Extends {@link SelectionAction} from the GEF API with a
 * method to change the action's part.
 */
public abstract class SelectionActionBase extends SelectionAction {

	/**
	 * Instantiates a new selection action base.
	 *
	 * @param part
	 *            a reference to the workbench part
	 * @param style
	 *            either <code>IAction.AS_PUSH_BUTTON</code>, <code>IAction.AS_CHECK_BOX</code> or
	 *            <code>IAction.AS_DROP_DOWN_MENU</code>
	 */
	public SelectionActionBase(final IWorkbenchPart part, final int style) {
		// The part given here stays in SelectionAction. The setPart implementations in this
		// package only replace the subclass's own field, which they use to run commands.
		super(part, style);
	}


	/**
	 * Instantiates a new selection action base.
	 *
	 * @param part
	 *            a reference to the workbench part
	 */
	public SelectionActionBase(final IWorkbenchPart part) {
		// Same as the two-argument form, but the style is left to the GEF default.
		super(part);
	}

	/**
	 * Sets this action's part reference.
	 *
	 * @param part
	 *            the new part
	 */
	public abstract void setPart(IWorkbenchPart part);
}
