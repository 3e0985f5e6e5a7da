package com.velretec.om.commands.project;

import com.velretec.om.utils.save.AppContext;

/**
 * Opens the startup page on AppContext's window rather than the owner's window.
 */
class ShowProjectWindowRunnable implements Runnable {

	final OpenProjectAction owner;

	ShowProjectWindowRunnable(OpenProjectAction owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		new OpenRecentProjectAction(AppContext.getWindow()).run();
	}
}
