/*
 * Forwards a click on the page's color button to BackgroundWizardPage.chooseColor, which opens the
 * color dialog.
 */
package com.velretec.vb.properties.skinwizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ColorButtonListener extends SelectionAdapter {
    final BackgroundWizardPage page;

    ColorButtonListener(BackgroundWizardPage page) {
        this.page = page;
    }

    public void widgetSelected(SelectionEvent e) {
        // choose color
        page.chooseColor();
    }
}
