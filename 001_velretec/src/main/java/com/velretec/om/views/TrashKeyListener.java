/*
 * Maps key releases in the trash view to its actions: Delete removes entries permanently, and Ctrl
 * or Ctrl+Alt with fixed key codes restore, delete or open the selection.
 */
package com.velretec.om.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class TrashKeyListener extends KeyAdapter {

	final TrashView view;

	TrashKeyListener(TrashView view) {
		this.view = view;
	}

	@Override
	public void keyReleased(KeyEvent e) {

		if (e.keyCode == SWT.DEL) {
			view.deleteRemovedPermanently();
		}

		if ((e.stateMask & SWT.CTRL) != 0
				&& (e.stateMask & SWT.ALT) != 0
				&& e.keyCode == 114) {
			view.restoreSelected();
		}

		// Alt is not checked here, so Ctrl+Alt with this code also deletes.
		if ((e.stateMask & SWT.CTRL) != 0
				&& e.keyCode == 100) {
			view.deleteRemovedPermanently();
		}

		if ((e.stateMask & SWT.CTRL) != 0
				&& (e.stateMask & SWT.ALT) != 0
				&& e.keyCode == 111) {
			view.openSelectedObject();
		}

	}

}
