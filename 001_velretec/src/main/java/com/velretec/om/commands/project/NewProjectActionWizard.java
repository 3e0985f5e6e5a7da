/*
 * Extends NewProjectWizard for NewProjectAction, keeping a reference to that action and never
 * letting the wizard finish.
 */
package com.velretec.om.commands.project;

import com.velretec.om.discovery.wizard.NewProjectWizard;

import org.eclipse.core.resources.IProject;

class NewProjectActionWizard extends NewProjectWizard {
	final NewProjectAction owner;

	NewProjectActionWizard(NewProjectAction owner, boolean isResourceOpen, IProject resource) {
		super(isResourceOpen, resource);
		this.owner = owner;
	}

	@Override
	public boolean canFinish() {
		return false;
	}
}
