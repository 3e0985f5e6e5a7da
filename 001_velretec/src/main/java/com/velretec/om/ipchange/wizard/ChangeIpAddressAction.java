/*
 * Menu action that lets the user pick a new IP address for a controller and then applies it. run()
 * opens IpAddressDialog, seeded with the controller's current address and the set of used
 * addresses. On OK, run() hands the action itself to the wizard container, which calls
 * run(IProgressMonitor) forked and cancelable. That method re-checks the chosen address, sends
 * SetIpAddressCommand, and on success writes the address into the model and refreshes the tree.
 * The ipDialog field carries the choice between the two run methods, so the monitor variant needs
 * run() to have opened the dialog first.
 */
package com.velretec.om.ipchange.wizard;

import com.velretec.om.utils.CluHelper;
import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.clu.CluCommand;
import com.velretec.om.commands.clu.SetIpAddressCommand;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.utils.files.WorkbenchHelper;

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

public class ChangeIpAddressAction extends Action implements IRunnableWithProgress {

    private static final Logger logger = Logger.getLogger(ChangeIpAddressAction.class);

    private final IWizardContainer wizardContainer;
    private final CluCommand command;
    private final TreeViewer viewer;
    private final Set<String> usedIps;

    /**
     * Set by run() and read by run(IProgressMonitor). It stays null until the action has run once.
     */
    private IpAddressDialog ipDialog;

    public ChangeIpAddressAction(IWizardContainer wizardContainer, TreeViewer viewer, CluCommand command, Set<String> usedIps) {
        this.wizardContainer = wizardContainer;
        this.viewer = viewer;
        this.command = command;
        this.usedIps = usedIps;
        // Disabled when there is no command or when the command forbids an address change. An
        // enabled action can therefore rely on a non-null command.
        setEnabled(command != null && command.canChangeIpAddress());
        setText(Messages.change_ip_address);
    }

    @Override
    public void run() {
        ipDialog = new IpAddressDialog(wizardContainer.getShell(), command.getClu().getIpAddress(), usedIps);
        // A cancelled or closed dialog sends nothing and leaves the model unchanged.
        if (Window.OK == ipDialog.open()) {
            runInContainer(this);
        }
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
        SetIpAddressCommand ipCommand;
        String ipAddress = ipDialog.getIpAddress();


        // Repeats the project range check on the chosen address. It also refuses any address that
        // already answers on the network, showing a warning and sending no command.
        if (!NetworkUtils.isIpInRange(projectProperties.getIpRangeStart(), projectProperties.getIpRangeEnd(), ipAddress) || NetworkUtils.isReachable(ipAddress)) {
            String errorMessage = String.format(Messages.failed_to_set_ip_address, ipAddress);
            MessageBox2.showWarning(WorkbenchHelper.getWindow().getShell(), Messages.message_errorsetipclu_lblTitle, errorMessage);
            return;
        }

        // The old address comes from the controller in the model and the new one from the dialog.
        // The cipher key follows the same project-or-default rule as SetIpAddressJob.
        ipCommand = new SetIpAddressCommand(command.getClu().getIpAddress(), ipDialog.getIpAddress(), command.getCluId(), resolveCipherKey());

        ipCommand.execute(monitor);
        if (ipCommand.getErrorMessage() == null) {
            command.getClu().setIpAddress(ipDialog.getIpAddress());
            // With no assigned controller, the command's assigned address follows the new IP as
            // well. SetIpAddressJob, which falls back to that address, then targets the changed
            // value.
            if (command.getAssignedClu() == null) {
                command.setAssignedIpAddress(ipDialog.getIpAddress());
            }
            // run(IProgressMonitor) is forked off the UI thread, so the refresh has to be queued
            // on the display.
            Display.getDefault().asyncExec(viewer::refresh);
        } else {
            MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorsetipclu_lblTitle, ipCommand.getErrorMessage());
        }
    }

    /**
     * The project cipher key is used when set; otherwise the default key from CluHelper is used.
     */
    private CipherKey resolveCipherKey() {
        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();

        if (projectProperties.getProjectCipherKey() != null) {
            return projectProperties.getProjectCipherKey();
        }

        return CluHelper.getDefaultCipherKey();
    }

    private void runInContainer(IRunnableWithProgress progress) {
        try {
            // fork=true runs the work outside the UI thread, and cancelable=true lets the
            // container offer cancelling.
            wizardContainer.run(true, true, progress);
        } catch (InvocationTargetException | InterruptedException ex) {
            // Failures and interruptions are only logged; this path shows the user no message.
            logger.error(ex.getMessage(), ex);
        }
    }

}
