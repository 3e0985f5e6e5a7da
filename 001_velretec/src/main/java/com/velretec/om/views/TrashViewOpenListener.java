package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Opens the selected trash entry on a plain selection; default selection is ignored and does
 * nothing.
 */
class TrashViewOpenListener implements SelectionListener {

	final TrashView view;

	/**
	 * Creates a new TrashViewOpenListener with the given view.
	 *
	 * @param view
	 *            the view
	 */
	TrashViewOpenListener(final TrashView view) {
		this.view = view;
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		return;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		this.view.openSelectedObject();
	}

}
