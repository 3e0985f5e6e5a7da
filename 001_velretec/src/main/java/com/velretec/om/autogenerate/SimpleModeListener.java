/*
 * Handles the switch to simple mode: it marks the wizard as cancelled, runs its cancel step and
 * closes its shell, so afterwards isCancelled and isAborted report true.
 */
package com.velretec.om.autogenerate;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SimpleModeListener extends SelectionAdapter {

    final AutoGeneratePage page;

    SimpleModeListener(AutoGeneratePage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        AutoGenerateWizard wizard = (AutoGenerateWizard) page.getWizard();
        wizard.setCancelled(true);
        wizard.performCancel();
        wizard.getShell().close();
    }
}
