/*
 * Forwards a click on the default-value radio to EventParamEditor.selectDefaultValueRadio, but
 * only when the event leaves that radio checked; other events are ignored.
 */
package com.velretec.om.eventparam;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class DefaultValueRadioListener extends SelectionAdapter {
	final EventParamEditor owner;

	DefaultValueRadioListener(EventParamEditor outer) {
		owner = outer;
	}

	public void widgetSelected(SelectionEvent e) {
		if (!((Button) e.widget).getSelection())
			return;

		owner.selectDefaultValueRadio();
		super.widgetSelected(e);
	}
}
