/*
 * Runs the IO assignment dialog for one tree object and applies the pairs the user built. addPages
 * creates an IoAssignPage over the same module lists the wizard holds, after loading any
 * preselected connections into it. On finish the chosen connections go to
 * TreeHelper.replaceModules, the new tree object is selected in the navigation view and, if
 * allowed, the configuration is sent. recomputeConnections does the same replacement without the
 * page, using the preselected pairs alone.
 */
package com.velretec.om.cluwizard;

import com.velretec.Messages;
import com.velretec.om.commands.clu.transferconfig.ConfigurationSender;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.ui.StyledWizard;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.utils.widgets.PreferenceUtils;
import com.velretec.om.views.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class IoAssignWizard extends StyledWizard {

	private TreeObject treeObject;
	private final List<ModuleObject> activeModules;
	private final List<ModuleObject> inactiveModules;
	private List<IoConnection> preselectedConnections;
	private IoAssignPage ioPage;
	private List<IoConnection> selectedConnections = new ArrayList<>();
	/**
	 * Callers can turn this off with setRunUpdate to replace modules without sending the
	 * configuration.
	 */
	private boolean runUpdate = true;
	/**
	 * Set only by performCancel, so callers can tell a cancel from a finish after the dialog
	 * closes.
	 */
	private boolean cancelled = false;

	public IoAssignWizard(TreeObject treeObject,
                          List<ModuleObject> activeModules,
                          List<ModuleObject> inactiveModules) {
		this.treeObject = treeObject;
		this.activeModules = activeModules;
		this.inactiveModules = inactiveModules;
	}

	@Override
	public void addPages() {
		ioPage = new IoAssignPage(Messages.window_ioassign_lblTitle,
                activeModules, inactiveModules);
		ioPage.setTitle(Messages.window_ioassign_lblTitle + " "
				+ treeObject.getName());
		ioPage.setWizard(this);
        // setPreselectedConnections must be called before the wizard adds its pages, or nothing is
        // preselected.
        if (preselectedConnections != null) {
            ioPage.loadConnections(preselectedConnections);
        }
        addPage(ioPage);
	}

    @Override
    public boolean performFinish() {
        // Returns false and keeps the dialog open when any connection has only one side.
        if (!ioPage.validateConnections()) {
            return false;
        }
        // From here on this is the page's own list object, not a copy.
        selectedConnections = ioPage.getConnections();
        // With no pairs the tree is left alone and nothing is sent.
        if (selectedConnections.isEmpty()) {
            runUpdate = true;
            return true;
        }
        NavigationView navigationView = AppContext.getNavigationView();
        // replaceModules may return a different object, so the field is updated before it is
        // selected and sent.
        treeObject = TreeHelper.replaceModules(treeObject, selectedConnections);
        navigationView.selectObject(treeObject);
        if (runUpdate) {
            runUpdateCommand();
        }
        return true;
    }

    /**
     * Pairs the preselected connections whose modules are both still listed, removes those modules
     * from both lists, and then replaces and optionally sends just like performFinish.
     * preselectedConnections must be set first, because the loop reads it directly.
     */
    public void recomputeConnections() {
        NavigationView navigationView = AppContext.getNavigationView();
        // If performFinish has already run, this clears the page's connections list too, because
        // both names point to the same list.
        selectedConnections.clear();
        for (IoConnection preselectedConnection : preselectedConnections) {
            if (inactiveModules.contains(preselectedConnection
                    .getInactiveIo())
                    && activeModules.contains(preselectedConnection
                    .getActiveIo())) {
                selectedConnections.add(preselectedConnection);
                inactiveModules.remove(preselectedConnection.getInactiveIo());
                activeModules.remove(preselectedConnection.getActiveIo());
            }
        }
        treeObject = TreeHelper.replaceModules(treeObject, selectedConnections);
        navigationView.selectObject(treeObject);
        if (runUpdate) {
            runUpdateCommand();
        }
    }

	private void runUpdateCommand() {
		// The send happens only when checkCommand returns true for this title and message.
		if (!PreferenceUtils.checkCommand(Messages.message_updateio_lblTitle,
                Messages.message_updateio_lblMessage)) {
			return;
		}
		ConfigurationSender command = new ConfigurationSender(
				treeObject, false);
		command.run();
	}

	@Override
	public boolean performCancel() {
		cancelled = true;
		return super.performCancel();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public List<IoConnection> getSelectedConnections() {
		return selectedConnections;
	}

	public void setRunUpdate(boolean runUpdate) {
		this.runUpdate = runUpdate;
	}

	public void setPreselectedConnections(List<IoConnection> preselectedConnections) {
		this.preselectedConnections = preselectedConnections;
	}
}
