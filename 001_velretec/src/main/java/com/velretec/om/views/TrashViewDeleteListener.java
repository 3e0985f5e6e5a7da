package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Empties the trash on a plain selection; default selection is ignored and does nothing.
 */
class TrashViewDeleteListener implements SelectionListener {

	final TrashView view;

	/**
	 * Creates a new TrashViewDeleteListener with the given view.
	 *
	 * @param view
	 *            the view
	 */
	TrashViewDeleteListener(final TrashView view) {
		this.view = view;
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		return;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		this.view.emptyTrash();
	}
}
