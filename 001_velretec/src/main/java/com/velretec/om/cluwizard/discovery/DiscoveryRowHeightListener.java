/*
 * Sets the height of every measured row in the discovery tree to 22 pixels on SWT measure events.
 */
package com.velretec.om.cluwizard.discovery;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class DiscoveryRowHeightListener implements Listener {

	final CluDiscoveryPage page;

	DiscoveryRowHeightListener(final CluDiscoveryPage page) {
		this.page = page;
	}

	@Override
	public void handleEvent(final Event event) {
		// change the row height
		event.height = 22;
	}
}
