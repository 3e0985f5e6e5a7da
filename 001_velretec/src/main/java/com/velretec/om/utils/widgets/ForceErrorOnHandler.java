/*
 * On focus-in, sets IpField's forceError and border highlight and redraws; TextModifyHandler then
 * reads forceError to keep the highlight while typing.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ForceErrorOnHandler implements Listener {
	final IpField ipField;

	ForceErrorOnHandler(IpField ipField) {
		this.ipField = ipField;
	}

	@Override
	public void handleEvent(Event event) {
		ipField.forceError = true;
		ipField.border.highlighted = true;
		ipField.composite.redraw();
	}
}
