/*
 * Describes a property shown with a JFace CheckboxCellEditor under the given category. It exposes
 * the descriptor's validator through ValidatorProvider so other code can read it.
 */
package com.velretec.vb.properties.descriptors;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Descriptor for checkable property
 * 
 */
public class CheckboxPropertyDescriptor extends PropertyDescriptor implements ValidatorProvider {

    public CheckboxPropertyDescriptor(Object id, String displayName, String category) {
        super(id, displayName);
        setCategory(category);
    }

    // override
    public CellEditor createPropertyEditor(Composite parent) {
        // The validator is attached only when one is set; otherwise the editor has none. The
        // checkbox editor's values are Booleans.
        CellEditor editor = new CheckboxCellEditor(parent);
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
