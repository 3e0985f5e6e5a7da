/*
 * Passes each toggle of the wizard page's transparency checkbox to
 * BackgroundWizardPage.onTransparentToggled, which reads the checkbox state itself.
 */
package com.velretec.vb.properties.skinwizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TransparentToggleListener extends SelectionAdapter {
    final BackgroundWizardPage page;

    TransparentToggleListener(BackgroundWizardPage page) {
        this.page = page;
    }

    public void widgetSelected(SelectionEvent e) {
        page.onTransparentToggled(e);
    }
}
