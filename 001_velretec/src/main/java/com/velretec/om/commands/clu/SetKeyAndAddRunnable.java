/*
 * Sends a new project key to one CLU at its current IP, under a progress monitor. On success it
 * adds that CLU to a list passed in by the caller, so the list collects each CLU that accepted the
 * key. On failure it shows the task's error in a dialog on the owner's shell and leaves the list
 * unchanged.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class SetKeyAndAddRunnable implements IRunnableWithProgress {

    final ResetProjectKeyAction2 owner;
    private final CipherKey currentKey;
    private final CipherKey newKey;
    private final CLU clu;
    private final List cluList;

    SetKeyAndAddRunnable(final ResetProjectKeyAction2 owner, final CipherKey currentKey, final CipherKey newKey, final CLU clu, final List cluList) {
        this.owner = owner;
        this.currentKey = currentKey;
        this.newKey = newKey;
        this.clu = clu;
        this.cluList = cluList;
    }

    @Override
    public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        monitor.beginTask(Messages.message_settingnewprojectkeyonclu_lblMessage, IProgressMonitor.UNKNOWN);
        SetProjectKeyTask task = new SetProjectKeyTask(currentKey, newKey, clu.getIpAddress());
        task.setInteractive(true);
        task.performTask(monitor);

        if (task.getErrorMessage() != null) {
            MessageBox2.showError(owner.shell, Messages.common_lblError, task.getErrorMessage());
        } else {
            // The raw list is the caller's own instance, so this add is visible to the caller.
            cluList.add(clu);
        }
    }
}
