/*
 * Offers a context-menu action that gives a missing CLU a new IP address and sends it to the
 * device. run() opens IpAddressDialog and, on OK, hands this same object to the wizard container,
 * which then calls run(IProgressMonitor) on a worker thread. That method reads the address from
 * the dialog kept in ipDialog, so it depends on run() having gone first. On success the
 * connection's model is updated and the tree is refreshed; on failure a message box is shown. Both
 * go through the SWT Display because the work runs off the UI thread.
 */
package com.velretec.om.cluwizard;

import com.velretec.om.utils.CluHelper;
import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.commands.clu.SetCluIpTask;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.utils.save.AppContext;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.swt.widgets.Display;

public class ChangeIpAction extends Action implements IRunnableWithProgress {
    private final IWizardContainer container;
    private final CluConnection command;
    /**
     * Set by run() and read by run(IProgressMonitor); the dialog has closed by then, but getNewIp
     * returns the text stored when OK was pressed.
     */
    private IpAddressDialog ipDialog;
    private final TreeViewer treeViewer;
    private final Set<String> usedIps;
    private static final Logger logger = Logger.getLogger(ChangeIpAction.class);

    public ChangeIpAction(IWizardContainer container, TreeViewer treeViewer, CluConnection command, Set<String> usedIps) {
        this.container = container;
        this.treeViewer = treeViewer;
        this.command = command;
        this.usedIps = usedIps;

        // The action is added for any selected row but is enabled only when the connection is
        // marked missing.
        setEnabled((command != null && command.isMissing()));
        setText(Messages.change_ip_address);
    }

    @Override
    public void run() {
        ipDialog = new IpAddressDialog(container.getShell(), command.getClu().getIpAddress(), usedIps);
        int dialog = ipDialog.open();

        // Cancelling or closing the dialog leaves the device and the model untouched.
        if (dialog == Window.OK) {
           runInContainer(this);
        }
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
        String newIpAddress = ipDialog.getNewIp();

        // The dialog's validator already checked the project range; this repeats that check and
        // also rejects the network and broadcast addresses of the current interface, which the
        // dialog does not test.
        if (NetworkUtils.isIpInRange(projectProperties.getIpRangeStart(), projectProperties.getIpRangeEnd(), newIpAddress)
            && !NetworkUtils.isNetworkOrBroadcast(newIpAddress, NetworkUtils.getCurrentInterface())) {
            // Uses the project's cipher key when one is set, otherwise the default key (see
            // getCipherKey).
            SetCluIpTask task = new SetCluIpTask(command.getClu().getIpAddress(), ipDialog.getNewIp(), command.getSerialNumber2(), getCipherKey());
            task.performTask(monitor);
            if (task.getErrorMessage() == null) {
                command.getClu().setIpAddress(ipDialog.getNewIp());
                // The description is set to the new IP only while no replacement CLU is chosen.
                if (command.getReplacementClu() == null) {
                    command.setDescription(ipDialog.getNewIp());
                }
                // asyncExec queues the refresh on the UI thread without blocking the worker.
                Display.getDefault().asyncExec(treeViewer::refresh);
            } else {
                // syncExec holds the worker until the error box has been shown on the UI thread.
                Display.getDefault().syncExec(() -> MessageBox2.showError(AppContext.getWindow().getShell(), Messages.message_errorsetipclu_lblTitle, task.getErrorMessage()));
            }
        } else {
            String message = String.format(Messages.failed_to_set_ip_address, newIpAddress);
            Display.getDefault().syncExec(() -> MessageBox2.showNotification(AppContext.getWindow().getShell(), Messages.message_errorsetipclu_lblTitle, message));
        }
    }

    private CipherKey getCipherKey() {
        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
        if (projectProperties.getProjectCipherKey() != null) {
            return projectProperties.getProjectCipherKey();
        } else {
            return CluHelper.getDefaultCipherKey();
        }
    }

    private void runInContainer(IRunnableWithProgress task) {
        try {
            // fork=true runs the task outside the UI thread and cancelable=true enables the
            // monitor's cancel button; a failure from the task is only logged.
            container.run(true, true, task);
        } catch (InvocationTargetException | InterruptedException exception) {
            logger.error(exception.getMessage(), exception);
        }
    }
}
