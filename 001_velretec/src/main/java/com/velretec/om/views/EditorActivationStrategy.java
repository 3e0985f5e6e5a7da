package com.velretec.om.views;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.swt.SWT;

/**
 * Strategy for activating edit mode on programmatic activation, or on the F2 key.
 */
class EditorActivationStrategy extends ColumnViewerEditorActivationStrategy {
    final NavigationView view;

    EditorActivationStrategy(final NavigationView view, final ColumnViewer vwr) {
        super(vwr);
        this.view = view;
        setEnableEditorActivationWithKeyboard(true);
    }

    /**
     * An F2 key press or programmatic activation, such as viewer.editElement, starts editing.
     */
    @Override
    public boolean isEditorActivationEvent(final ColumnViewerEditorActivationEvent event) {
        if (event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED) {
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
