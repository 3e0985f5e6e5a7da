/*
 * Pushes a new IP address to a controller and mirrors it into the tree model. The run method takes
 * the target address from the command's assigned controller, or from the command's assigned
 * address if there is no such controller. It checks that address against the project IP range and
 * refuses it if a host already answers there. It then executes SetIpAddressCommand from the
 * controller's present address. On success it stores the address on the command's controller and
 * refreshes the viewer; on failure it shows the command's error text.
 */
package com.velretec.om.ipchange.job;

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

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;

public class SetIpAddressJob implements IRunnableWithProgress {
    private final CluCommand command;
    private final TreeViewer viewer;

    public SetIpAddressJob(TreeViewer viewer, CluCommand command) {
        this.viewer = viewer;
        this.command = command;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // The assigned controller's address wins over the command's plain assigned address; either
        // source may yield null.
        String currentIpAddress = command.getAssignedClu() != null ? command.getAssignedClu().getIpAddress() : command.getAssignedIpAddress();
        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();

        // With no target address there is nothing to send, so the job ends without any message.
        if(currentIpAddress == null){
            return;
        }

        // An address outside the project range, or one that already answers on the network, is
        // refused with a warning before any command is sent.
        if (!NetworkUtils.isIpInRange(projectProperties.getIpRangeStart(), projectProperties.getIpRangeEnd(), currentIpAddress) || NetworkUtils.isReachable(currentIpAddress)) {
            String errorMessage = String.format(Messages.failed_to_set_ip_address, currentIpAddress);
            MessageBox2.showWarning(WorkbenchHelper.getWindow().getShell(), Messages.change_assignment, errorMessage);
            return;
        }

        // The command reaches the controller at its current IP and asks it to take the new one. It
        // uses the project cipher key when one is set, else the default key.
        SetIpAddressCommand ipCommand = new SetIpAddressCommand(command.getClu().getIpAddress(), currentIpAddress, command.getCluId(), resolveCipherKey(projectProperties));

        ipCommand.execute(monitor);
        // The model is changed only when the command reports no error text. The refresh is queued
        // on the display thread because run may be called from a worker thread.
        if (ipCommand.getErrorMessage() == null) {
            command.getClu().setIpAddress(currentIpAddress);
            Display.getDefault().asyncExec(viewer::refresh);
        } else {
            MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorsetipclu_lblTitle, ipCommand.getErrorMessage());
        }
    }

    /**
     * The getter is read twice, so a project key that is present at the check is also the one
     * returned.
     */
    private CipherKey resolveCipherKey(ProjectProperties projectProperties) {
        if (projectProperties.getProjectCipherKey() != null) {
            return projectProperties.getProjectCipherKey();
        }
        return CluHelper.getDefaultCipherKey();
    }
}
