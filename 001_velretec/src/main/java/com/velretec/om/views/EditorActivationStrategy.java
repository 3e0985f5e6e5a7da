package com.velretec.om.views;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.swt.SWT;

/**
 * Strategy for activating edit mode on programmatic activation, or on a click selection event carrying the F2 key code.
 */
class EditorActivationStrategy extends ColumnViewerEditorActivationStrategy {
    final NavigationView view;

    EditorActivationStrategy(final NavigationView view, final ColumnViewer vwr) {
        super(vwr);
        this.view = view;
    }

    /**
     * Keyboard events, including a plain F2 key press, never start editing. Only programmatic
     * activation, such as viewer.editElement, or the click case below does.
     */
    @Override
    public boolean isEditorActivationEvent(final ColumnViewerEditorActivationEvent event) {
        // A click selection starts editing only if its key code is F2.
        if (event.eventType == ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION) {
            if (event.keyCode == SWT.F2) {
                return true;
            }
        }
        if (event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC) {
            return true;
        }

        return false;
    }
}
