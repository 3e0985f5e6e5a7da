/*
 * Forwards only mouse-up events from a leaf's settings button to
 * AutoGeneratePage.onSettingsClicked; mouse-down and double-click are ignored.
 */
package com.velretec.om.autogenerate;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class SettingsListener implements MouseListener {

    final AutoGeneratePage page;

    SettingsListener(AutoGeneratePage page) {
        this.page = page;
    }

    @Override
    public void mouseUp(MouseEvent e) {
        page.onSettingsClicked(e);
    }

    @Override
    public void mouseDown(MouseEvent e) {}

    @Override
    public void mouseDoubleClick(MouseEvent e) {}

}
