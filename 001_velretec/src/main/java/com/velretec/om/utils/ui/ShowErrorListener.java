/*
 * When the text gains focus, marks the error as shown on the owning IpAddressField and on its
 * border painter, then repaints the container.
 */
package com.velretec.om.utils.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ShowErrorListener implements Listener {

	final IpAddressField owner;

	ShowErrorListener(IpAddressField owner) {
		this.owner = owner;
	}

	@Override
	public void handleEvent(Event event) {
		owner.errorShown = true;
		owner.borderPainter.showError = true;
		owner.container.redraw();
	}

}
