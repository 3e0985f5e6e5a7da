/*
 * When focus leaves the text, clears the error-shown flag on the owning IpAddressField and on its
 * border painter, then repaints the container so the border changes.
 */
package com.velretec.om.utils.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class HideErrorListener implements Listener {

	final IpAddressField owner;

	HideErrorListener(IpAddressField owner) {
		this.owner = owner;
	}

	@Override
	public void handleEvent(Event event) {
		owner.errorShown = false;
		owner.borderPainter.showError = false;
		owner.container.redraw();
	}

}
