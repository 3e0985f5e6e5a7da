/*
 * Repaints the composite whenever it moves or is resized, so the logo drawn by LogoPaintListener
 * is centred again for the new bounds instead of staying at its old position.
 */
package com.velretec.om;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Composite;

class RedrawOnResizeListener implements ControlListener {

    final BackgroundLogoTask task;
    private final Composite composite;

    RedrawOnResizeListener(BackgroundLogoTask task, Composite composite) {
        this.task = task;
        this.composite = composite;
    }

    @Override
    public void controlMoved(ControlEvent e) {
        composite.redraw();
    }
    
    @Override
    public void controlResized(ControlEvent e) {
        composite.redraw();
    }
}
