package com.velretec.om.eventparam;

import com.velretec.om.commands.project.NewProjectAction;
import com.velretec.om.utils.save.AppContext;

/**
 * Posted with asyncExec when there are no recent projects. It runs the new-project action once on
 * the workbench window.
 */
class DeferredWelcomeRunnable implements Runnable {

	final StartupPageDialog dialog;

	DeferredWelcomeRunnable(StartupPageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		NewProjectAction cmd = new NewProjectAction(AppContext.getWorkbenchWindow());
		cmd.run();
	}

}
