/*
 * Shows the project key wizard only for CLU connections whose cipher key type is the project key,
 * and does nothing when none qualify. The dialog is created and centered on the owner's window
 * shell before it opens. A cancelled dialog sets the owner's wizardConfirmed flag.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.cipher.KeyType;
import com.velretec.om.eventparam.wizard.ProjectKeyPage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;

class ProjectKeyWizardRunnable implements Runnable {
    final CluDiscoveryJob owner;
    private final List connections;
    private final ProjectKeyPage projectKeyPage;
    private final WizardDialog dialog;

    ProjectKeyWizardRunnable(final CluDiscoveryJob owner, final List connections, final ProjectKeyPage projectKeyPage,
                             final WizardDialog dialog) {
        this.owner = owner;
        this.connections = connections;
        this.projectKeyPage = projectKeyPage;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        List<CluConnection> pkConnections = new ArrayList<>();
        for (Object connection : connections) {
            // Each element of the raw list must be a CluConnection, or this cast throws
            // ClassCastException.
            CluConnection tmpConnection = (CluConnection) connection;
            if (tmpConnection.getClu().getCipherKeyType() == KeyType.PROJECT_KEY) {
                pkConnections.add(tmpConnection);
            }
        }
        if (pkConnections.size() > 0) {
            projectKeyPage.setConnections(pkConnections);
            // create must come before centering, because the dialog's shell exists only after it.
            dialog.create();
            owner.centerDialog(owner.window.getShell(), dialog);
            if (dialog.open() == Window.CANCEL) {
                owner.wizardConfirmed = true;
            }
        }
    }
}
