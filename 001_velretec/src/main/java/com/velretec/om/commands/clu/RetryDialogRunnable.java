package com.velretec.om.commands.clu;

import com.velretec.om.commands.BooleanResult;
import com.velretec.om.dialogs.DiscoveryDialog;

import org.eclipse.jface.dialogs.IDialogConstants;

/**
 * Runs on the UI thread. OK sets the result, so the job repeats discovery. Back leaves the
 * result unset, so the job stops, but DiscoveryCommand then starts a new discovery.
 */
class RetryDialogRunnable implements Runnable {
    final CluDiscoveryJob owner;
    private final BooleanResult result;

    RetryDialogRunnable(final CluDiscoveryJob owner, final BooleanResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        DiscoveryDialog dialog = new DiscoveryDialog(owner.window.getShell());
        dialog.open();
        int button = dialog.getPressedButtonId();
        if (button == IDialogConstants.OK_ID) {
            result.setTrue();
        } else if (button == IDialogConstants.BACK_ID) {
            owner.reconfigureRequested = true;
        }

    }
}
