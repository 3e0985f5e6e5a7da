/*
 * Text property descriptor that takes its category and validator in the constructor and makes the
 * validator readable through ValidatorProvider. The inherited text cell editor applies that
 * validator.
 */
package com.velretec.vb.properties.descriptors;

import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class TextPropertyDescriptor2 extends TextPropertyDescriptor implements ValidatorProvider {

    public TextPropertyDescriptor2(Object id, String displayName, String category, ICellEditorValidator validator) {
        super(id, displayName);
        setValidator(validator);
        setCategory(category);
    }

    @Override
    public ICellEditorValidator provideValidator() {
        return getValidator();
    }

}
