/*
 * Forwards a plain widget selection to the navigation view's deleteSelected; default selection,
 * such as a double-click or Enter, does nothing.
 */
package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class NavigationDeleteListener implements SelectionListener {

	final NavigationView view;
	
	NavigationDeleteListener(NavigationView view) {
		this.view = view;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		this.view.deleteSelected();
		
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {

	}

}
