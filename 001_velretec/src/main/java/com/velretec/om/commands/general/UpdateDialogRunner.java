/*
 * Opens the update dialog on the UI thread and records in the updater whether Yes (id 0) closed
 * it; check() reads userAccepted after syncExec returns.
 */
package com.velretec.om.commands.general;

import com.velretec.om.dialogs.customs.TextInfoDialog;

class UpdateDialogRunner implements Runnable {

    final InterfaceBaseUpdater owner;
    private final TextInfoDialog dialog;

    UpdateDialogRunner(InterfaceBaseUpdater owner, TextInfoDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        int result = dialog.open();
        owner.userAccepted = (result == 0);
    }

}
