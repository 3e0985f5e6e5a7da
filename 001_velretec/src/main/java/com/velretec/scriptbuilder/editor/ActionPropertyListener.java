package com.velretec.scriptbuilder.editor;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Whenever the watched registry action changes a property, such as its enabled state, the editor's
 * wrapper action is rebound to it and its enablement recomputed.
 */
class ActionPropertyListener implements IPropertyChangeListener {

    private final String id;
    private final Object objectId;
    final VisualScriptEditor editor;

    ActionPropertyListener(final VisualScriptEditor editor, final String id, final Object objectId) {
        this.editor = editor;
        this.id = id;
        this.objectId = objectId;
    }

    public void propertyChange(PropertyChangeEvent event) {
        editor.ensureAction(id, objectId);
    }
};
