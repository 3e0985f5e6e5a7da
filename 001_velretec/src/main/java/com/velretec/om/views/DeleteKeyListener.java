/*
 * On key release in the navigation view, Delete or Ctrl+D deletes the selection and Ctrl+Alt+O
 * opens it. The modifier tests do not exclude any other modifiers held at the same time.
 */
package com.velretec.om.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class DeleteKeyListener extends KeyAdapter {

    final NavigationView view;

    DeleteKeyListener(final NavigationView view) {
	this.view = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
	if (e.keyCode == SWT.DEL) {
	    view.deleteSelected();
	}
	if ((e.stateMask & SWT.CTRL) != 0 && e.keyCode == 'd') {
	    view.deleteSelected();
	}
	if ((e.stateMask & SWT.CTRL) != 0 && (e.stateMask & SWT.ALT) != 0
		&& e.keyCode == 'o') {
	    view.openSelected();
	}
    }
}
