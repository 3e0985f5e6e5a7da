/*
 * Forwards a mouse release on a panel's toggle button to its owning CommandPanel, which then
 * expands or collapses that panel's children. Press and double-click events are ignored.
 */
package com.velretec.om.autogenerate;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class CollapseMouseListener implements MouseListener {
    final CommandPanel owner;

    CollapseMouseListener(final CommandPanel owner) {
        this.owner = owner;
    }


    @Override
    public void mouseUp(final MouseEvent event) {
        this.owner.onToggleClicked(event);
    }

    @Override
    public void mouseDown(final MouseEvent e) {
        // no operation
    }

    @Override
    public void mouseDoubleClick(final MouseEvent e) {
        // no operation
    }
}
