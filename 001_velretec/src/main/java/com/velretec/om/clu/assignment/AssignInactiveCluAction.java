/*
 * Attaches a tree item that has no assigned CLU to one of the inactive CLUs in the model. The
 * constructor collects the candidates and sets the enabled state, and run() opens a wizard whose
 * page lists them. On finish the wizard stores the chosen CLU in selectedClu and calls
 * runWithProgress, which runs run(IProgressMonitor) through the wizard container. That method
 * moves the item to the chosen CLU's IP address with SetCluIpCommand, copies the chosen serial
 * number, attaches a ModuleDiff and queues a tree refresh on the UI thread.
 */
package com.velretec.om.clu.assignment;

import com.velretec.om.utils.NetworkUtils;
import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.commands.clu.SetCluIpCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.clu.modulediff.ModuleDiff;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.utils.CluHelper;
import com.velretec.om.utils.save.AppContext;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.swt.widgets.Display;

public class AssignInactiveCluAction extends Action implements IRunnableWithProgress {

	TreeViewer treeViewer;
	CluItem selectedCommand;
	/**
	 * Computed once in the constructor; the wizard page shows exactly this list.
	 */
	List<CLU> candidateClus;
	private IWizardContainer wizardContainer;
	private static Logger logger = Logger.getLogger(AssignInactiveCluAction.class);
	/**
	 * Set by the wizard on finish; while it is null, run(IProgressMonitor) returns without doing
	 * anything.
	 */
	CLU selectedClu;

	public AssignInactiveCluAction(IWizardContainer wizardContainer, TreeViewer treeViewer, CluItem selectedCommand,
			List<CluItem> items) {
		super();
		this.wizardContainer = wizardContainer;
		this.treeViewer = treeViewer;
		this.selectedCommand = selectedCommand;
		// findInactiveClus skips items that are identical to selectedCommand, so that field must
		// be assigned before this call.
		candidateClus = findInactiveClus(items);
		// Enabled only for a non-null item that has no assigned CLU and at least one candidate to
		// pick.
		if (selectedCommand != null && selectedCommand.getAssignedClu() == null && candidateClus.size() > 0) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
		setText(Messages.assign_to_inactive_clu);
	}

    @Override
    public void run() {
        AssignInactiveCluWizard wizard = new AssignInactiveCluWizard(this);
        CustomWizardDialog dialog = new CustomWizardDialog(treeViewer.getTree().getShell(), wizard,
                WindowId.ASSIGN_INACTIVE_CLU);
        dialog.create();
        dialog.open();
    }

	/**
	 * Gathers the serials held by every other item, then keeps each inactive CLU whose serial is
	 * not among them. Example: item A holds serial 5 and the selected item B holds 7; with
	 * inactive CLUs 5, 7 and 9 the result is 7 and 9, because B's own serial is not counted.
	 * Returns an empty list when nothing qualifies.
	 */
	public List<CLU> findInactiveClus(List<CluItem> items) {
		List<CLU> inactiveClus = new ArrayList<CLU>();
		List<Object> assignedSerials = new ArrayList<Object>();
		for (CluItem item : items) {
			if (item == selectedCommand) {
				continue;
			}
			if (item.getAssignedSerialNumber() != null) {
				assignedSerials.add(item.getAssignedSerialNumber());
			}
		}
		List<CLU> allClus = ObjectManagerModel.getInstance().getAllCluList(false);
		for (CLU clu : allClus) {
			if (!clu.isActive()) {
				if (!assignedSerials.contains(clu.getSerialNumber())) {
					inactiveClus.add(clu);
				}
			}
		}
		return inactiveClus;
	}

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        if (selectedClu == null) {
            return;
        }

        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
        // check if ip is in range and is not reserved
        String ipAddress = selectedClu.getIpAddress();
        // The chosen CLU's address must lie in the project range and must not be the network or
        // broadcast address of the current interface; otherwise an error is shown and no command
        // is sent.
        if (NetworkUtils.isIpInRange(projectProperties.getIpRangeStart(), projectProperties.getIpRangeEnd(), ipAddress)
                && !NetworkUtils.isNetworkOrBroadcast(ipAddress, NetworkUtils.getCurrentInterface())) {
            // Addresses the device by the item's current IP and serial, signed with the key from
            // getCipherKey, and asks it to take the chosen CLU's address.
            SetCluIpCommand command = new SetCluIpCommand(selectedCommand.getIpAddress(), ipAddress,
                    selectedCommand.getSerialNumber(), getCipherKey());
            command.doWork(monitor);
            if (command.getErrorMessage() == null) {
                selectedCommand.setIpAddress(selectedClu.getIpAddress());
                // we also have to update assigned CLU
                selectedCommand.getClu().setIpAddress(selectedClu.getIpAddress());
            } else {
                CustomMessageDialog.showError(AppContext.getInstance().getShell(),
                        Messages.message_errorsetipclu_lblTitle, command.getErrorMessage());
            }
        } else {
            String message = String.format(Messages.failed_to_set_ip_address, ipAddress);
            CustomMessageDialog.showError(AppContext.getInstance().getShell(), Messages.message_errorsetipclu_lblTitle,
                    message);
        }
        // These steps run whether or not the IP change went through, so the item takes the chosen
        // serial whenever a CLU was picked.
        selectedCommand.setSerialNumber(selectedClu.getSerialNumber());
        ModuleDiff moduleDiff = new ModuleDiff(selectedClu, selectedCommand);
        selectedCommand.setModuleDiff(moduleDiff);
        // runWithProgress forks, so this method can be on a worker thread; the tree refresh is
        // therefore posted to the display thread.
        Display.getDefault().asyncExec(new TreeRefreshRunnable(this));
    }

    /**
     * Returns the project cipher key when one is set, else the default key from CluHelper.
     */
    private CipherKey getCipherKey() {
        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
        // use project cipher key by default
        if (projectProperties.getProjectCipherKey() != null) {
            return projectProperties.getProjectCipherKey();
        } else {
            return CluHelper.getDefaultCipherKey();
        }
    }

    /**
     * Runs forked and cancelable; InvocationTargetException and InterruptedException are only
     * logged, so the caller gets no sign of failure.
     */
    void runWithProgress(IRunnableWithProgress progress) {
        try {
            wizardContainer.run(true, true, progress);
        } catch (InvocationTargetException | InterruptedException e1) {
            logger.error(e1.getMessage(), e1);
        }
    }

}
