package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Check box of the calendar's weekday criterion: turns its controls on or off.
 */
class WeekdaySelectionListener extends SelectionAdapter {
	final CalendarRuleTab owner;

	WeekdaySelectionListener(CalendarRuleTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.setWeekdaysEnabled(owner.weekdayCheck.getSelection());
	}
}
