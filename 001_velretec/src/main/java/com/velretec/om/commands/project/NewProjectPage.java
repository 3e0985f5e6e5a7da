/*
 * NewProjectWizard variant bound to a NewProjectAction owner whose canFinish always returns false,
 * so the wizard's Finish button stays disabled.
 */
package com.velretec.om.commands.project;

import com.velretec.om.wizard.discovery.NewProjectWizard;

import org.eclipse.core.resources.IProject;

class NewProjectPage extends NewProjectWizard {

	final NewProjectAction owner;
	NewProjectPage(NewProjectAction owner, boolean autoFlashing, IProject project) {
		super(autoFlashing, project);
		this.owner = owner;
	}

	@Override
	public boolean canFinish() {
		return false;
	}
}
