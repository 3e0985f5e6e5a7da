/*
 * Re-runs the editor's ensureAction with one fixed action id and command id whenever any JFace
 * property change arrives; the event's property name and values are ignored.
 */
package com.velretec.scriptbuilder.editor;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

class ActionPropertyListener implements IPropertyChangeListener {

    private final String actionId;
    /**
     * Kept as Object and handed unchanged to ensureAction.
     */
    private final Object commandId;
    final VisualScriptEditor editor;

    ActionPropertyListener(final VisualScriptEditor editor, final String actionId, final Object commandId) {
        this.editor = editor;
        this.actionId = actionId;
        this.commandId = commandId;
    }

    public void propertyChange(PropertyChangeEvent event) {
        editor.ensureAction(actionId, commandId);
    }
};
