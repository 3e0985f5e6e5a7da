package com.velretec.om.eventparam;

import org.eclipse.jface.action.Action;

/**
 * Callback handed to the project NewProjectAction. Running it disposes the startup dialog's shell.
 */
class CloseStartupDialogAction extends Action {

	final NewProjectListener listener;

	CloseStartupDialogAction(NewProjectListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.dialog.closeDialog();
	}

}
