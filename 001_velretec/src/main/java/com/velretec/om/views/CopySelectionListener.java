/*
 * Copies the selected text of the given SWT text field to the clipboard on each selection event; a
 * default-selection event does nothing.
 */
package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Text;

class CopySelectionListener implements SelectionListener {
    final NavigationView view;
    private final Text text;

    CopySelectionListener(final NavigationView view, final Text text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        text.copy();
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {

    }
}
