/*
 * Sets a project key on one CLU as a progress-monitored job started by ResetProjectKeyAction. It
 * first moves the CLU to an IP address taken from the owner's keyGenerator, using SetCluIpAction,
 * and then sends the new key with SetProjectKeyTask, retrying with a changing transport key.
 * Results go back through shared objects: the connection's description gets the new IP, and the
 * CLU's key type becomes PROJECT_KEY, which the owner's allHaveProjectKey checks. Each failure is
 * shown in a dialog on the owner's shell.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.KeyType;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CounterRegistry;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ResetProjectKeyRunnable implements IRunnableWithProgress {

    /**
     * The owner supplies both the keyGenerator used for the address and the shell used for error
     * dialogs.
     */
    final ResetProjectKeyAction owner;
    private final CluConnection clu;
    private final CipherKey currentKey;
    private final CipherKey newKey;

    /**
     * Constructor.
     *
     * @param o parent action
     * @param clu CLU
     * @param currentKey current key
     * @param newKey new key
     */
    ResetProjectKeyRunnable(final ResetProjectKeyAction o, final CluConnection clu, final CipherKey currentKey, final CipherKey newKey) {
        this.owner = o;
        this.clu = clu;
        this.currentKey = currentKey;
        this.newKey = newKey;
    }

    @Override
    public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        monitor.beginTask(Messages.message_settingnewprojectkeyonclu_lblMessage, IProgressMonitor.UNKNOWN);
        ProjectProperties pp = TreeModel.getInstance().getProjectProperties();

        // generate IP address
        String ip = owner.keyGenerator.generateIp(clu);

        // set IP address
        SetCluIpAction action = new SetCluIpAction(ip, clu.getClu(), currentKey);
        action.setProgressMonitor(monitor);
        // The IP action shows no dialog itself, so a failure is reported once, below, from its
        // last error.
        action.setShowErrors(false);
        action.run();

        if (action.isActive()) {
            clu.setDescription(ip);

            // Waits one second after the address change before the first key attempt. An interrupt
            // here leaves run with InterruptedException.
            Thread.sleep(1000);

            // Allows up to six attempts. While the count is 6, 5, 4 or 3, the CLU's current key is
            // the transport key; at 2 and 1 it is the project key read from project properties at
            // that moment, so there are four tries with one key and then two with the other.
            int retriesNumber = 6;
            String error = null;
            while (retriesNumber > 0) {
                CipherKey transportKey;
                if (retriesNumber < 3) {
                    transportKey = pp.getProjectCipherKey();
                } else {
                    transportKey = currentKey;
                }

                // set new key
                SetProjectKeyTask task = new SetProjectKeyTask(transportKey, newKey, ip);
                task.setInteractive(true);
                task.performTask(monitor);

                if (task.getErrorMessage() == null) {
                    error = null;
                    break;
                } else {
                    error = task.getErrorMessage();
                    retriesNumber--;
                    CounterRegistry.increment("SetProjectKey");
                }
            }

            if (error != null) {
                MessageBox2.showError(owner.shell, Messages.common_lblError, error);
            } else {
                // Only a successful key transfer marks the CLU, so failed CLUs keep their old key
                // type.
                clu.getClu().setCipherKeyType(KeyType.PROJECT_KEY);
            }

        } else {
            MessageBox2.showError(owner.shell, Messages.common_lblError, action.getLastError());
        }
    }
}
