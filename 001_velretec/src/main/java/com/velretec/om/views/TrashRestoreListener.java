/*
 * Forwards a plain widget selection to the trash view's restoreSelected; default selection is
 * ignored and triggers nothing.
 */
package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TrashRestoreListener implements SelectionListener {

	final TrashView view;
	
	TrashRestoreListener(TrashView view) {
		this.view = view;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		
		this.view.restoreSelected();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
