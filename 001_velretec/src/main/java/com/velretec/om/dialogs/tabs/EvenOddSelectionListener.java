package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Check box of the calendar's even/odd days criterion: turns its controls on or off.
 */
class EvenOddSelectionListener extends SelectionAdapter {
	final CalendarRuleTab owner;

	EvenOddSelectionListener(CalendarRuleTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.setEvenOddEnabled(owner.evenOddCheck.getSelection());
	}
}
