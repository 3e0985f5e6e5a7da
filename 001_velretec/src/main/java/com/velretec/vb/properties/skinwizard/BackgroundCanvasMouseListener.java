/*
 * Makes a click on the preview canvas open the color chooser, the same as the color button. It
 * acts on mouse-up only and ignores presses and double clicks.
 */
package com.velretec.vb.properties.skinwizard;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class BackgroundCanvasMouseListener implements MouseListener {
    final BackgroundWizardPage page;

    BackgroundCanvasMouseListener(BackgroundWizardPage page) {
        this.page = page;
    }

    @Override
    public void mouseUp(MouseEvent e) {
        page.chooseColor();
    }

    @Override
    public void mouseDown(MouseEvent e) {
        // do nothing
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
        // do nothing
    }
}
