/*
 * Empties the given SWT text field by setting it to the empty string on each selection event; a
 * default-selection event leaves the text unchanged.
 */
package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Text;

class ClearSelectionListener implements SelectionListener {
    final NavigationView view;
    private final Text text;

    ClearSelectionListener(final NavigationView view, final Text text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        text.setText("");
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {

    }
}
