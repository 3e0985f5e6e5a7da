/*
 * When selected, switches the navigation view to the object type fixed at construction and
 * refreshes its actions. It then lays out and redraws the composite so its controls match the new
 * type.
 */
package com.velretec.om.views;

import com.velretec.om.model.types.ObjectType;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class ViewTypeListener extends SelectionAdapter {

    final NavigationView view;
    private final ObjectType type;
    private final Composite composite;

    ViewTypeListener(final NavigationView view, final ObjectType type, final Composite composite) {
	this.view = view;
	this.type = type;
	this.composite = composite;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
	super.widgetSelected(e);
	view.setCurrentType(this.type);
	view.updateActions();
	composite.layout();
	composite.redraw();
    }
}
