package com.velretec.vb.widgets;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Disposes the container's image, buffer and GC when the container goes away. Each is null-checked
 * because it may never have been created.
 */
class ContainerDisposeListener implements DisposeListener {
    final com.velretec.vb.widgets.ContainerSkin owner;

    ContainerDisposeListener(ContainerSkin owner) {
        this.owner = owner;
    }

    @Override
    public void widgetDisposed(DisposeEvent e) {
        if (owner.image != null) {
            owner.image.dispose();
        }
        if (owner.buffer != null) {
            owner.buffer.dispose();
        }
        if (owner.bufferGc != null) {
            owner.bufferGc.dispose();
        }
    }
}
