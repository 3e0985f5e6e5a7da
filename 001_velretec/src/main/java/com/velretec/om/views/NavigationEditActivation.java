/*
 * Decides when a navigation tree cell editor opens: for an event of type 1 whose key code is F2,
 * or for any event of type 4. Every other event is refused.
 */
package com.velretec.om.views;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.swt.SWT;

class NavigationEditActivation extends ColumnViewerEditorActivationStrategy {

    final NavigationView view;

    NavigationEditActivation(final NavigationView view, final ColumnViewer viewer) {
	super(viewer);
	this.view = view;
    }

    @Override
    public boolean isEditorActivationEvent(
	    final ColumnViewerEditorActivationEvent event) {
	if (event.eventType == 1
		&& event.keyCode == SWT.F2) {
	    return true;
	}

	if (event.eventType == 4) {
	    return true;
	}

	return false;
    }
}
