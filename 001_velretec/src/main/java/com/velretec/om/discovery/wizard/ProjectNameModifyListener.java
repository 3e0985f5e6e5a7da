/*
 * Keeps the location field in step with the project name: each edit writes the full project file
 * path, ending in .omp, into it.
 */
package com.velretec.om.discovery.wizard;

import java.io.File;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ProjectNameModifyListener implements ModifyListener {

	@SuppressWarnings("null")
	final ProjectNamePage owner;

	ProjectNameModifyListener(ProjectNamePage owner) {
		this.owner = owner;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		final File projectFile = owner.getProjectFile();
		owner.locationField.setText(projectFile.getPath());
	}

}
