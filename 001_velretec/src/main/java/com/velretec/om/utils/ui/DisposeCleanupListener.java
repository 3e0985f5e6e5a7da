/*
 * Forwards the dispose of the control this listener is attached to into the owning IconButton's
 * cleanup() method.
 */
package com.velretec.om.utils.ui;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class DisposeCleanupListener implements DisposeListener {
	final IconButton owner;

	DisposeCleanupListener(IconButton owner) {
		this.owner = owner;
	}

	@Override
	public void widgetDisposed(DisposeEvent e) {
		owner.cleanup();
	}
}
