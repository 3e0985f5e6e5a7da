/*
 * Runnable that the time-check job runs through syncExec to show a yes/no dialog about CLUs with
 * outdated time. It writes the answer back into the job's userConfirmed field.
 */
package com.velretec.om.utils;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.utils.save.AppContext;

class OutdatedTimeDialogRunnable implements Runnable {
    final CluTimeCheckJob owner;

    OutdatedTimeDialogRunnable(CluTimeCheckJob owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        // Runs on the UI thread; the job reads userConfirmed only after syncExec has returned, so
        // it sees this value.
        owner.userConfirmed = CustomMessageDialog.
                askYesNo(AppContext.getWindow().getShell(),
                        Messages.common_lblQuestion,
                        Messages.message_atLastCLUHasOutdatedTime_warningMessage);
    }
}
