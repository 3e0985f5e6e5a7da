package com.velretec.om.eventparam;

import com.velretec.om.commands.project.NewProjectAction;
import com.velretec.om.utils.save.AppContext;

/**
 * Posted with asyncExec when there are no recent projects. It runs the new-project action once on
 * the workbench window, with the callback that closes the startup dialog, as the New button does.
 */
class DeferredWelcomeRunnable implements Runnable {

	final StartupPageDialog dialog;

	DeferredWelcomeRunnable(StartupPageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		NewProjectAction cmd = new NewProjectAction(AppContext.getWorkbenchWindow(),
				new CloseStartupDialogAction(new NewProjectListener(dialog)));
		cmd.run();
	}

}
