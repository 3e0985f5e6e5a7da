/*
 * Asks the user on the UI thread whether to remove invalid files from an incompatible project. A
 * yes answer marks the shared CommandState executed, so the calling job can read the answer after
 * this runs.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.CommandState;
import com.velretec.om.dialogs.customs.CustomMessageDialog;

class ConfirmIncompatibleRunnable implements Runnable {
    private final CommandState result;
    final LoadProjectJob job;

    ConfirmIncompatibleRunnable(LoadProjectJob aJob, CommandState result) {
        job = aJob;
        this.result = result;
    }

    public void run() {
        boolean removeInvalidFiles = CustomMessageDialog.askYesNo(job.window.getShell(), 
                Messages.message_incorrectproject_lblTitle, 
                Messages.message_incorrectproject_lblMessage);

        if (removeInvalidFiles) {
            result.markExecuted();
        }
    }
}
