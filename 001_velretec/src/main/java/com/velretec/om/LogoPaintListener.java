/*
 * Paints the logo centred in whichever composite fires the paint event; the task field only keeps
 * the BackgroundLogoTask that created this listener.
 */
package com.velretec.om;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

class LogoPaintListener implements PaintListener {
    final BackgroundLogoTask task;
    private final Image logo;

    LogoPaintListener(BackgroundLogoTask task, Image logo) {
        this.task = task;
        this.logo = logo;
    }

    @Override
    public void paintControl(PaintEvent e) {
        Rectangle controlArea = ((Composite) e.getSource()).getBounds();
        // For an 800x600 area and a 200x100 logo, x=300 and y=250; a logo larger than the area
        // gets negative offsets and is clipped equally on both sides.
        int x = (controlArea.width - logo.getBounds().width) / 2;
        int y = (controlArea.height - logo.getBounds().height) / 2;
        e.gc.drawImage(logo, x, y);
    }
}
