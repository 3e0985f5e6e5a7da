package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Forwards a plain selection to the view's handleSelection; default selection, such as a
 * double-click or Enter, is ignored.
 */
class NavigationViewSelectionListener implements SelectionListener {

	final NavigationView view;

	/**
	 * Creates a new NavigationViewSelectionListener with the given view.
	 *
	 * @param view
	 *            the view
	 */
	NavigationViewSelectionListener(final NavigationView view) {
		this.view = view;

	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		return;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		this.view.handleSelection();
	}

}
