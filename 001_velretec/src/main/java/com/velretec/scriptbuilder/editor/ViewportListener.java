/*
 * Forwards every java.beans property change to the editor's repositionFloatingComponents, whatever
 * the property name or its old and new values.
 */
package com.velretec.scriptbuilder.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ViewportListener implements PropertyChangeListener {

    final VisualScriptEditor editor;

    ViewportListener(final VisualScriptEditor editor) {
        this.editor = editor;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        editor.repositionFloatingComponents();
    }
}
