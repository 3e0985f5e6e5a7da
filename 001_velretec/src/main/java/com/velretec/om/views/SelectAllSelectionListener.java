/*
 * Selects the whole content of the given SWT text field on each selection event; a
 * default-selection event leaves the selection as it was.
 */
package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Text;

class SelectAllSelectionListener implements SelectionListener {
    final NavigationView view;
    private final Text text;

    SelectAllSelectionListener(final NavigationView view, final Text text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        text.selectAll();
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {

    }
}
