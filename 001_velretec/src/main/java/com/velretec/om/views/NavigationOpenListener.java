/*
 * Forwards a plain widget selection to the navigation view's openSelected; default selection is
 * ignored and triggers nothing.
 */
package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class NavigationOpenListener implements SelectionListener {

	final NavigationView view;
	
	NavigationOpenListener(NavigationView view) {
		this.view = view;
		
	}
	@Override
	public void widgetSelected(SelectionEvent e) {
		this.view.openSelected();
		
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}
}
