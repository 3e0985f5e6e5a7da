package com.velretec.om.commands.project;

import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.views.NavigationView;

/**
 * Shows the project window (the "Project" navigation view) once a project is open. The start page
 * itself is the dialog that ran the open, so it is not shown again here.
 */
class ShowProjectWindowRunnable implements Runnable {

	final OpenProjectAction owner;

	ShowProjectWindowRunnable(OpenProjectAction owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		OpenViewCommand.showView(NavigationView.VIEW_ID);
	}
}
