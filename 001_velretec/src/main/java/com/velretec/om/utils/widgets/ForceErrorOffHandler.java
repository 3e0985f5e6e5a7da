/*
 * On focus-out, clears IpField's forceError and the border highlight, then redraws the border
 * composite so the outline goes back to its normal colour.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ForceErrorOffHandler implements Listener {
	final IpField ipField;

	ForceErrorOffHandler(IpField ipField) {
		this.ipField = ipField;
	}

	@Override
	public void handleEvent(Event event) {
		ipField.forceError = false;
		ipField.border.highlighted = false;
		ipField.composite.redraw();
	}
}
