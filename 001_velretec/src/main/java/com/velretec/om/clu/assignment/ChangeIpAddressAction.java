/*
 * Changes the IP address of a tree item that has no assigned CLU. run() opens IpAddressDialog with
 * the current address and the addresses already in use; on OK it calls runWithProgress, which runs
 * run(IProgressMonitor) in the wizard container. That method reads the entered address from the
 * dialog, checks it, sends SetCluIpCommand and, on success, updates the item and its CLU before
 * refreshing the tree on the UI thread. The dialog field links the two run methods, so
 * run(IProgressMonitor) only works after run() has opened the dialog.
 */
package com.velretec.om.clu.assignment;

import com.velretec.om.utils.NetworkUtils;
import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.commands.clu.SetCluIpCommand;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.CluHelper;
import com.velretec.om.utils.save.AppContext;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.swt.widgets.Display;

public class ChangeIpAddressAction extends Action implements IRunnableWithProgress {

	private IWizardContainer wizardContainer;
	private CluItem command;
	/**
	 * Kept after run() so that run(IProgressMonitor) can read the entered address from it.
	 */
	private IpAddressDialog dialog;
	TreeViewer treeViewer;
    /**
     * Passed through the dialog to its validator, which rejects any address in this set.
     */
    private Set<String> existingIps;
	private static Logger logger = Logger.getLogger(ChangeIpAddressAction.class);

    public ChangeIpAddressAction(IWizardContainer wizardContainer, TreeViewer treeViewer, CluItem command,
            Set<String> existingIps) {
        super();
        this.wizardContainer = wizardContainer;
        this.treeViewer = treeViewer;
        this.command = command;
        this.existingIps = existingIps;
        // Enabled for any non-null item without an assigned CLU; unlike the assign action, no
        // candidate count is needed.
        if (command != null && command.getAssignedClu() == null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
        setText(Messages.change_ip_address);
    }

	@Override
    public void run() {
        dialog = new IpAddressDialog(wizardContainer.getShell(), command.getIpAddress(), existingIps);
        int result = dialog.open();
        if (result == Dialog.OK) {
            runWithProgress(this);
        }
    }

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		
		// check if ip is in range and is not reserved
    	String ipAddress = dialog.getEnteredIp();
    	// The validator already checked the range; this adds the network and broadcast check for
    	// the current interface.
    	if (NetworkUtils.isIpInRange(projectProperties.getIpRangeStart(), projectProperties.getIpRangeEnd(), ipAddress)
    			&& !NetworkUtils.isNetworkOrBroadcast(ipAddress, NetworkUtils.getCurrentInterface())) {
			// Addresses the device by its current IP and serial and asks it to switch to the
			// entered address.
			SetCluIpCommand setIp = new SetCluIpCommand(command.getIpAddress(), dialog.getEnteredIp(),
					command.getSerialNumber(), getCipherKey());
			setIp.doWork(monitor);
			if (setIp.getErrorMessage() == null) {
				// Both the item and its CLU take the new address, and only after the command
				// reports no error.
				command.setIpAddress(dialog.getEnteredIp());
				command.getClu().setIpAddress(dialog.getEnteredIp());
				Display.getDefault().asyncExec(new ChangeIpAddressRefreshRunnable(this));
			} else {
				CustomMessageDialog.showError(AppContext.getInstance().getShell(),
						Messages.message_errorsetipclu_lblTitle,
						setIp.getErrorMessage());
			}
    	} else {
    		String message = String.format(Messages.failed_to_set_ip_address, ipAddress);
        	CustomMessageDialog.showError(AppContext.getInstance().getShell(), 
        			Messages.message_errorsetipclu_lblTitle, message);
    	}
	}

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
	 * logged.
	 */
	private void runWithProgress(IRunnableWithProgress progress) {
		try {
			wizardContainer.run(true, true, progress);
		} catch (InvocationTargetException | InterruptedException e1) {
			logger.error(e1.getMessage(), e1);
		}
	}

}
