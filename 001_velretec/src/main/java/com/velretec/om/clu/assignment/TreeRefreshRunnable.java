/*
 * Refreshes the assign action's tree viewer; AssignInactiveCluAction posts it through
 * Display.asyncExec after its update.
 */
package com.velretec.om.clu.assignment;

class TreeRefreshRunnable implements Runnable {
    final AssignInactiveCluAction action;

    TreeRefreshRunnable(AssignInactiveCluAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.treeViewer.refresh();
    }
}
