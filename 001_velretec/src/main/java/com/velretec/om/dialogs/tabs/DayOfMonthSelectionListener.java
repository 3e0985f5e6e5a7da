package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Check box of the calendar's day-of-month criterion: turns its controls on or off.
 */
class DayOfMonthSelectionListener extends SelectionAdapter {
	final CalendarRuleTab owner;

	DayOfMonthSelectionListener(CalendarRuleTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.setDayOfMonthEnabled(owner.dayOfMonthCheck.getSelection());
	}
}
