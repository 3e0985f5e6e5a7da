package com.velretec.om.commands.project;

import com.velretec.om.utils.save.AppContext;

/**
 * Run through syncExec, so the navigation view refreshes on the UI thread.
 */
class RefreshTreeTask implements Runnable {

	// Reference to outer save action.
	//
	final SaveProjectAction owner;

	RefreshTreeTask(SaveProjectAction owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		// Refresh navigation view.
		//
		AppContext.getNavigationView().refresh(true);

	}

}
