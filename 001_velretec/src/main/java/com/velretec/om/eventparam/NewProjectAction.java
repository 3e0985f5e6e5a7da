package com.velretec.om.eventparam;

import org.eclipse.jface.action.Action;

/**
 * Callback handed to CreateProjectAction. Running it disposes the startup dialog's shell.
 */
class NewProjectAction extends Action {

	final NewProjectListener listener;

	NewProjectAction(NewProjectListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.dialog.closeDialog();
	}

}
