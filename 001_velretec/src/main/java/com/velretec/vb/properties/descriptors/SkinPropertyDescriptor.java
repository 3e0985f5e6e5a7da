/*
 * Describes a "Skin" property under a category and carries a skin name that every
 * SkinPropertyEditor it creates receives. The editor's listener refuses to open the chooser when
 * that name is null or empty. The descriptor's validator is copied to the editor when set and is
 * exposed through ValidatorProvider.
 */
package com.velretec.vb.properties.descriptors;

import com.velretec.vb.properties.editors.SkinPropertyEditor;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * "Skin" item property descriptor
 * 
 */
public class SkinPropertyDescriptor extends PropertyDescriptor implements ValidatorProvider {

    private final String skinName;

    public SkinPropertyDescriptor(Object id, String displayName, String category, String skinName) {
        super(id, displayName);
        this.skinName = skinName;
        setCategory(category);
    }

    @Override
    public CellEditor createPropertyEditor(Composite parent) {
        CellEditor editor = new SkinPropertyEditor(parent, skinName);
        if (getValidator() != null) {
            editor.setValidator(getValidator());
        }
        return editor;
    }

    public String getSkinName() {
        return skinName;
    }

    @Override
    public ICellEditorValidator provideValidator() {
        return getValidator();
    }
}
