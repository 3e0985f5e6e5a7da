/*
 * Refreshes the project view's viewers, reached through AppContext, each time this runnable is
 * executed.
 */
package com.velretec.om.commands.project;

import com.velretec.om.utils.save.AppContext;

class RefreshRunnable implements Runnable {

	private final SaveProjectAction saveAction;

	RefreshRunnable(SaveProjectAction saveProjectAction) {
		this.saveAction = saveProjectAction;
	}

	@Override
	public void run() {
		AppContext.getProjectView().refreshViewers(true, false);
	}

}
