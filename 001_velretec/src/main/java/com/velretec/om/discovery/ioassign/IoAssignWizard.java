/*
 * Runs a single IoAssignPage for one tree object. On finish it replaces that object's modules with
 * the chosen pairs, refreshes it in the navigation view and, unless turned off, asks before
 * sending its configuration. applyAssignments does the same without the page, using pairs set
 * through setAssignments.
 */
package com.velretec.om.discovery.ioassign;

import com.velretec.Messages;
import com.velretec.om.commands.clu.transferconfig.ConfigurationSender;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.widgets.ConfirmDialog;
import com.velretec.om.views.NavigationView;
import com.velretec.om.wizards.base.BaseWizard;

import java.util.ArrayList;
import java.util.List;

public class IoAssignWizard extends BaseWizard {
	private TreeObject treeObject;
	private final List<ModuleObject> activeObjects;
	private final List<ModuleObject> inactiveObjects;
	/**
	 * Pairs from setAssignments: when set before addPages they are restored on the page, and
	 * applyAssignments iterates them, so they must be set before it is called.
	 */
	private List<ModulePair> assignments;
	private IoAssignPage page;
	private List<ModulePair> pendingAssignments = new ArrayList<>();
	private boolean runTransfer = true;
	private boolean cancelled = false;

	public IoAssignWizard(TreeObject treeObject,
			List<ModuleObject> activeObjects, List<ModuleObject> inactiveObjects) {
		this.treeObject = treeObject;
		this.activeObjects = activeObjects;
		this.inactiveObjects = inactiveObjects;
	}

	@Override
	public void addPages() {
		page = new IoAssignPage(Messages.window_ioassign_lblTitle,
				activeObjects, inactiveObjects);
		page.setTitle(Messages.window_ioassign_lblTitle + " " + treeObject.getName());
		page.setWizard(this);
		if (assignments != null)
			page.restoreAssignments(assignments);
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// An invalid pair keeps the wizard open.
		if (!page.validateAssignments())
			return false;

		pendingAssignments = page.getAssignments();
		// With no pairs nothing is replaced or transferred, and the wizard closes.
		if (pendingAssignments.isEmpty()) {
			runTransfer = true;
			return true;
		}

		NavigationView nv = WorkbenchHelper.getNavigationView();

		// replaceModules returns the tree object used from here on, including for the refresh and
		// the transfer.
		this.treeObject = TreeHelper
				.replaceModules(treeObject, pendingAssignments);
		nv.refreshObject((Object) treeObject);
		if (runTransfer)
			confirmAndTransfer();

		return true;
	}

	public void applyAssignments(){
		NavigationView nv = WorkbenchHelper.getNavigationView();
		
		pendingAssignments.clear();
		for (ModulePair a : assignments) {
			// Same filter as the page's restoreAssignments: pairs whose objects have already left
			// the lists are skipped.
			if (!inactiveObjects.contains(a.getInactiveObject())
					|| !activeObjects.contains(a.getActiveObject()))
				continue;
			pendingAssignments.add(a);
			inactiveObjects.remove(a.getInactiveObject());
			activeObjects.remove(a.getActiveObject());
		}

		this.treeObject = TreeHelper
				.replaceModules(treeObject, pendingAssignments);
		nv.refreshObject((Object) treeObject);
		if (runTransfer)
			confirmAndTransfer();
	}
	
	private void confirmAndTransfer() {
		// The local flag shadows the field; declining the dialog skips only the transfer, and the
		// module replacement is already done.
		boolean runTransfer = ConfirmDialog
				.ask(Messages.message_updateio_lblTitle,
						Messages.message_updateio_lblMessage);
		if (!runTransfer)
			return;

		ConfigurationSender tc = new ConfigurationSender(
				treeObject, false);
		tc.run();
	}

	@Override
	public boolean performCancel() {
		cancelled  = true;
		return super.performCancel();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public List<ModulePair> getPendingAssignments() {
		return pendingAssignments;
	}

	public void setRunTransfer(boolean runTransfer) {
		this.runTransfer = runTransfer;
	}

	public void setAssignments(List<ModulePair> assignments) {
		this.assignments  = assignments;
		
	}

}
