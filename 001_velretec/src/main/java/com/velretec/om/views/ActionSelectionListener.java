/*
 * Deletes the navigation view's current selection on each selection event; default selection does
 * nothing.
 */
package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ActionSelectionListener implements SelectionListener {
    final NavigationView view;

    ActionSelectionListener(final NavigationView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        view.deleteSelected();
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {

    }
}
