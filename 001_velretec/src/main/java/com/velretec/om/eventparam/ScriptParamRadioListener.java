/*
 * Switches the owning EventParamEditor into script-parameter mode when a click leaves this radio
 * checked; any other event is ignored.
 */
package com.velretec.om.eventparam;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ScriptParamRadioListener extends SelectionAdapter {
	
	final EventParamEditor owner;

	ScriptParamRadioListener(EventParamEditor outer) {
		owner = outer;
	}
	@Override
	public void widgetSelected(SelectionEvent e) {
		if (!((Button) e.widget).getSelection())
			return;
		owner.selectScriptParamRadio();
		super.widgetSelected(e);
	}

}
