package com.velretec.om.eventparam;

import com.velretec.om.commands.general.ShowStartupPageCommand;
import com.velretec.om.utils.save.AppContext;

/**
 * Posted with asyncExec when there are no recent projects. It runs ShowStartupPageCommand once on
 * the workbench window.
 */
class DeferredWelcomeRunnable implements Runnable {

	final StartupPageDialog dialog;

	DeferredWelcomeRunnable(StartupPageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		ShowStartupPageCommand cmd = new ShowStartupPageCommand(AppContext.getWorkbenchWindow());
		cmd.run();
	}

}
