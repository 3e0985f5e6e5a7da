package com.velretec.om.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Trash view keyboard shortcuts, acted on when the key is released. Each check is separate, so the
 * same key event is tested against every shortcut.
 */
class TrashViewKeyListener extends KeyAdapter {

    final TrashView view;

	/**
	 * Creates a new TrashViewKeyListener with the given view.
	 *
	 * @param view
	 *            the view
	 */
    TrashViewKeyListener(final TrashView view) {
        super();
        this.view = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {

		// Delete removes the selected entries permanently whatever modifiers are held; Ctrl+D below
		// does the same.
		if (e.keyCode == SWT.DEL) {
		    this.view.deleteRemovedPermanently();
	        }

		// Key codes are compared with the lowercase letter, so Ctrl+Alt+R matches 'r'.
		if ((e.stateMask & SWT.CTRL) != 0 && (e.stateMask & SWT.ALT) != 0 && e.keyCode == 'r') {
			this.view.restoreSelected();
		}

		if ((e.stateMask & SWT.CTRL) != 0 && e.keyCode == 'd') {
			this.view.deleteRemovedPermanently();
		}

		if ((e.stateMask & SWT.CTRL) != 0 && (e.stateMask & SWT.ALT) != 0 && e.keyCode == 'o') {
			this.view.openSelectedObject();
		}
	}
}
