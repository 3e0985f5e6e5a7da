/*
 * Maps key releases in the navigation view to actions: Delete or Ctrl+D deletes the selection, and
 * Ctrl+Alt+O opens it.
 */
package com.velretec.om.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class NavigationKeyAdapter extends KeyAdapter {
    final NavigationView view;

    NavigationKeyAdapter(final NavigationView view) {
        this.view = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        if (e.keyCode == SWT.DEL) {
            view.deleteSelected();
        }

        // Modifiers are tested as bits of stateMask, so extra modifiers such as Shift still match.
        if (((e.stateMask & SWT.CTRL) != 0) && (e.keyCode == 'd')) {
            view.deleteSelected();
        }
        if (((e.stateMask & SWT.CTRL) != 0) && ((e.stateMask & SWT.ALT) != 0) && (e.keyCode == 'o')) {
            view.openSelected();
        }
    }
}
