/*
 * Forwards a plain widget selection to the trash view's openSelectedObject; default selection is
 * ignored.
 */
package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TrashOpenListener implements SelectionListener {

	final TrashView view;
	
	TrashOpenListener(TrashView view) {
		this.view = view;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		this.view.openSelectedObject();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
