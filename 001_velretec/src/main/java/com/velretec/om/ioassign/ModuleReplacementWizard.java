/*
 * Wraps ModuleReplacementPage in a wizard whose finish always succeeds, and passes the page's
 * recorded choice to the caller.
 */
package com.velretec.om.ioassign;

import com.velretec.Messages;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.wizard.naming.StyledWizard;

import java.util.List;

/**
 * Wizard, dialog, used for module replacement
 */
public class ModuleReplacementWizard extends StyledWizard {

	private ModuleReplacementPage page;
	private final List<ModuleObject> oldModules;
	private final List<ModuleObject> newModules;

	public ModuleReplacementWizard(List<ModuleObject> wiznewModules,
			List<ModuleObject> oldModules) {
		this.oldModules = oldModules;
		this.newModules = wiznewModules;
	}

	public void addPages() {
		page = new ModuleReplacementPage("IO assign", newModules, oldModules);
		page.setTitle(Messages.window_ioassign_lblTitle);
		page.setWizard(this);
		addPage(page);
	}

	public boolean performFinish() {
		return true;
	}

	/**
	 * Valid only after addPages has created the page; it gives the code the last clicked radio
	 * button stored.
	 */
	public int getChoice() {
		return page.getChoice();
	}
}
