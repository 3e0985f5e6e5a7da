/*
 * Runs the IO assignment page for one tree node and applies the pairs the user chose to that node.
 * Pairs set through setRelations before addPages are preloaded into the page; applyRelations
 * applies those same pairs directly, without the page. Both paths call TreeHelper.replaceModules,
 * refresh the node in the navigation view and, when autoUpdate is set, offer to send the
 * configuration.
 */
package com.velretec.om.ioassign;

import com.velretec.Messages;
import com.velretec.om.commands.clu.transferconfig.ConfigurationSender;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.widgets.ConfirmDialog;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.views.NavigationView;
import com.velretec.om.wizard.naming.StyledWizard;

import java.util.ArrayList;
import java.util.List;

// Wizard that pairs active IOs with inactive IOs of a tree node.
public class IoAssignWizard extends StyledWizard {

	private TreeObject node;
	private final List<ModuleObject> activeModules;
	private final List<ModuleObject> inactiveModules;
	private List<IoPair> relations;
	private IoAssignPage page;
	/**
	 * After performFinish this is the page's own relations list; applyRelations fills it with the
	 * pairs it accepted.
	 */
	private List<IoPair> selectedRelations = new ArrayList<IoPair>();
	private boolean autoUpdate = true;
	private boolean cancelled = false;

	public IoAssignWizard(TreeObject treeObject, List<ModuleObject> activeModules,
			List<ModuleObject> inactiveModules) {
		this.node = treeObject;
		this.activeModules = activeModules;
		this.inactiveModules = inactiveModules;
	}

	public void addPages() {
		page = new IoAssignPage(Messages.window_ioassign_lblTitle,
				activeModules, inactiveModules);
		page.setTitle(Messages.window_ioassign_lblTitle + " "
				+ node.getName());
		page.setWizard(this);
		if (relations != null) {
			page.loadRelations(relations);
		}
		addPage(page);
	}

	/**
	 * Validates the relations chosen on the page and applies them to the node.
	 */
	public boolean performFinish() {
		// Returning false keeps the wizard open, so the user can complete or remove the unfinished
		// pair.
		if (!page.validateRelations()) {
			return false;
		}

		selectedRelations = page.getRelations();
		// With no pairs the node is left untouched, and autoUpdate is reset to true.
		if (selectedRelations.isEmpty()) {
			autoUpdate = true;
			return true;
		} else {
			NavigationView navigationView = AppContext.getNavigationView();
			// The node is replaced with the result, so later calls such as updateModule work on
			// the updated node.
			node = TreeHelper.replaceModules(node, selectedRelations);
			navigationView.refreshObject(node);
			if (autoUpdate) {
				updateModule();
			}
		}
		return true;
	}

	/**
	 * applies the relations.
	 */
	public void applyRelations() {
		NavigationView navigationView = AppContext.getNavigationView();
		selectedRelations.clear();
		// Requires setRelations to have been called; uses the same filter as the page, removing
		// the accepted modules from the shared lists.
		for (IoPair pair : relations) {
			ModuleObject inactive = pair.getInactiveModule();
			ModuleObject active = pair.getActiveModule();
			if (!inactiveModules.contains(inactive) || !activeModules.contains(active)) {
				continue;
			}
			selectedRelations.add(pair);
			inactiveModules.remove(inactive);
			activeModules.remove(active);
		}
		node = TreeHelper.replaceModules(node, selectedRelations);
		navigationView.refreshObject(node);
		if (autoUpdate) {
			updateModule();
		}
	}

	/**
	 * update modules, using CLU.
	 */
	private void updateModule() {
		// Nothing is sent unless the user answers yes.
		if (!MessageBox2.askYesNo(getShell(),
				Messages.message_updateio_lblTitle,
				Messages.message_updateio_lblMessage)) {
			return;
		}
		new ConfigurationSender(node, false).run();
	}

	@Override
	public boolean performCancel() {
		// Records the cancel so callers can tell it apart from a finish after the dialog closes.
		cancelled = true;
		return super.performCancel();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public List<IoPair> getSelectedRelations() {
		return selectedRelations;
	}

	/**
	 * Setting false skips the update prompt after pairs are applied; a finish with no pairs sets
	 * it back to true.
	 */
	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public void setRelations(List<IoPair> relations) {
		this.relations = relations;
	}
}
