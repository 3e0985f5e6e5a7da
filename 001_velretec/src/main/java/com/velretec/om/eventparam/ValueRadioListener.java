/*
 * Puts the owning EventParamEditor into literal-value mode, which builds the value editor, when
 * this radio ends up checked.
 */
package com.velretec.om.eventparam;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ValueRadioListener extends SelectionAdapter {
	final EventParamEditor owner;

	ValueRadioListener(EventParamEditor outer) {
		owner = outer;
	}

	public void widgetSelected(SelectionEvent e) {
		if (!((Button) e.widget).getSelection())
			return;
		owner.selectValueRadio();
		super.widgetSelected(e);
	}
}
