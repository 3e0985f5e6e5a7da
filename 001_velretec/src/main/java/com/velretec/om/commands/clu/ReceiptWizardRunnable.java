/*
 * Opens the receipt wizard for the given CLU connections, using the shell of the owning discovery
 * job's window as its parent.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.utils.CluQueryUtils;

import java.util.List;

class ReceiptWizardRunnable implements Runnable {
    final CluDiscoveryJob owner;
    private final List connections;

    ReceiptWizardRunnable(final CluDiscoveryJob owner, final List connections) {
        this.owner = owner;
        this.connections = connections;
    }

    @Override
    public void run() {
        CluQueryUtils.showReceiptWizard(owner.window.getShell(), connections);
    }
}
