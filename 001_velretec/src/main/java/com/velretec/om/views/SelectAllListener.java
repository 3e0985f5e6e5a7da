/*
 * Selects all text in the given field when the control it listens to is selected. Default
 * selection does nothing.
 */
package com.velretec.om.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Text;

class SelectAllListener implements SelectionListener {

    final NavigationView view;
    private final Text text;

    SelectAllListener(final NavigationView view, final Text text) {
	this.view = view;
	this.text = text;
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {

	text.selectAll();
    }

}
