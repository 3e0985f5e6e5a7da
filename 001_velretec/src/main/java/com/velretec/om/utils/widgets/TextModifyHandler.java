/*
 * On every text change, marks IpField dirty, clears alwaysShowError and runs a refreshing
 * updateState, which is highlighted only while forceError is true.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class TextModifyHandler implements Listener {
	final IpField ipField;

	TextModifyHandler(IpField ipField) {
		this.ipField = ipField;
	}

	@Override
	public void handleEvent(Event event) {
		ipField.dirty = true;
		ipField.alwaysShowError = false;
		// A null forceError, before any focus event, counts as false.
		ipField.updateState(ipField.forceError != null && ipField.forceError == true, true);
	}
}
