/*
 * Describes a property-sheet entry whose cell editor is a background button editor. It hands any
 * validator set on the descriptor to each new editor, and it exposes that validator through
 * ValidatorProvider because the inherited getter is protected.
 */
package com.velretec.vb.properties.descriptors;

import com.velretec.vb.properties.editors.BackgroundPropertyEditor;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class BackgroundPropertyDescriptor extends PropertyDescriptor implements ValidatorProvider {

    public BackgroundPropertyDescriptor(Object id, String displayName) {
        super(id, displayName);
    }

    @Override
    public CellEditor createPropertyEditor(Composite parent) {
        // Each call builds a fresh editor. When no validator has been set, none is attached.
        CellEditor editor = new BackgroundPropertyEditor(parent);
        if (getValidator() != null) {
            editor.setValidator(getValidator());
        }
        return editor;
    }

    @Override
    public ICellEditorValidator provideValidator() {
        return getValidator();
    }
    
}
