/*
 * Handles a radio button of an EventParamEditor: once that button turns selected, the editor's
 * selectSchedulerRadio runs.
 */
package com.velretec.om.eventparam;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class SchedulerRadioListener extends SelectionAdapter {
	final EventParamEditor owner;

	SchedulerRadioListener(EventParamEditor outer) {
		owner = outer;
	}

	public void widgetSelected(SelectionEvent e) {
		// SWT also fires a selection event on the radio that loses its selection; that event is
		// ignored here.
		if (!((Button) e.widget).getSelection())
			return;
		owner.selectSchedulerRadio();
		super.widgetSelected(e);
	}
}
