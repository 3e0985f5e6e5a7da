/*
 * Puts the owning EventParamEditor into value-button mode when a click leaves this radio checked;
 * other events are ignored.
 */
package com.velretec.om.eventparam;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ValueButtonListener extends SelectionAdapter {
	
	final EventParamEditor owner;

	ValueButtonListener(EventParamEditor outer) {
		owner = outer;
	}

	public void widgetSelected(SelectionEvent e) {
		if (!((Button) e.widget).getSelection())
			return;
		owner.selectValueButton();
		super.widgetSelected(e);
	}
}
