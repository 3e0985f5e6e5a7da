package com.velretec.om.commands.clu;

import com.velretec.om.cluwizard.discovery.CluDiscoveryWizard;

import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;

/**
 * Runs on the UI thread after discovery: hands the discovered CLUs to the discovery wizard and opens
 * it centred over the workbench window.
 */
class OpenDiscoveryWizard implements Runnable {
    final CluDiscoveryJob owner;
    private final List<CluItem> clus;
    private final CluDiscoveryWizard wizard;
    private final WizardDialog dialog;

    OpenDiscoveryWizard(final CluDiscoveryJob owner, final List<CluItem> clus, final CluDiscoveryWizard wizard,
                        final WizardDialog dialog) {
        this.owner = owner;
        this.clus = clus;
        this.wizard = wizard;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        wizard.setClus(clus);
        // create() must come first: the dialog has no shell until then, and centerDialog sizes it.
        dialog.create();
        owner.centerDialog(owner.window.getShell(), dialog);
        dialog.open();
    }
}
