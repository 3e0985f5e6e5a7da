package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class NavigationSecondActionListener implements SelectionListener {

	final NavigationView view;
	
	NavigationSecondActionListener(NavigationView view) {
		this.view = view;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		this.view.deleteSelected();
		
	}

	/**
	 * Default selection, such as Enter or double-click, is ignored; only plain selection runs the
	 * action.
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {

	}

}
