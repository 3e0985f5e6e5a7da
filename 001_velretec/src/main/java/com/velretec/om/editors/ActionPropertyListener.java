/*
 * Forwards any property change on one of the editor's own text actions to
 * ValidatableEditor.updateAction, which rebinds the matching shared action to that editor.
 */
package com.velretec.om.editors;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

class ActionPropertyListener implements IPropertyChangeListener {

    final ValidatableEditor editor;
    private final IAction action;
    private final String actionType;

    ActionPropertyListener(ValidatableEditor editor, IAction action, String actionType) {
        this.editor = editor;
        this.action = action;
        this.actionType = actionType;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // The event is ignored: any change, such as enablement, triggers a full rebind by the
        // target's id and the host action's type.
        editor.updateAction(action.getId(), actionType);
    }
}
