package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Runs the view's general command on a plain selection; default selection is ignored and does
 * nothing.
 */
class TrashViewRestoreListener implements SelectionListener {

	final TrashView view;

	/**
	 * Creates a new TrashViewRestoreListener with the given view.
	 *
	 * @param view
	 *            the view
	 */
	TrashViewRestoreListener(final TrashView view) {
		this.view = view;
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		return;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		this.view.restoreSelected();
	}

}
