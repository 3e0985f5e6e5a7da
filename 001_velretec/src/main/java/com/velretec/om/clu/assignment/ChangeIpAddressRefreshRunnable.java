/*
 * Refreshes the change-IP action's tree viewer and is posted through Display.asyncExec so it runs
 * on the UI thread.
 */
package com.velretec.om.clu.assignment;

class ChangeIpAddressRefreshRunnable implements Runnable {
    final ChangeIpAddressAction action;

    ChangeIpAddressRefreshRunnable(ChangeIpAddressAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.treeViewer.refresh();
    }
}
