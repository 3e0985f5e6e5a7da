package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Check box of the calendar's month criterion: turns its controls on or off.
 */
class MonthSelectionListener extends SelectionAdapter {
	final CalendarRuleTab owner;

	MonthSelectionListener(CalendarRuleTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.setMonthsEnabled(owner.monthCheck.getSelection());
	}
}
