/*
 * Describes a "Font" property whose cell editor is FontPropertyEditor, a button that opens a font
 * dialog. Any validator set on the descriptor is passed to each new editor and can also be read
 * through ValidatorProvider.
 */
package com.velretec.vb.properties.descriptors;

import com.velretec.vb.properties.editors.FontPropertyEditor;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * "Font" item property descriptor
 * 
 */
public class FontPropertyDescriptor extends PropertyDescriptor implements ValidatorProvider {

    public FontPropertyDescriptor(Object id, String displayName) {
        super(id, displayName);
    }

    @Override
    public CellEditor createPropertyEditor(Composite parent) {
        // A fresh editor is built on every call, and the validator is attached only when one has
        // been set.
        CellEditor editor = new FontPropertyEditor(parent);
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
