/*
 * Pastes clipboard contents into the given SWT text field on each selection event, replacing any
 * selected text; a default-selection event does nothing.
 */
package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Text;

class PasteSelectionListener implements SelectionListener {
    final NavigationView view;
    private final Text text;

    PasteSelectionListener(final NavigationView view, final Text text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        text.paste();
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {

    }
}
