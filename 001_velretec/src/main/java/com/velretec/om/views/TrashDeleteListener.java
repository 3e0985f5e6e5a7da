package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TrashDeleteListener implements SelectionListener {

	final TrashView view;
	
	TrashDeleteListener(TrashView view) {
		this.view = view;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {

		this.view.deleteRemovedPermanently();
	}

	/**
	 * Default selection is ignored; only plain selection removes the selected entries permanently.
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
