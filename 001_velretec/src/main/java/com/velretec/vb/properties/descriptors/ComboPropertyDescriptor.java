/*
 * Combo-box descriptor with a category that keeps its own reference to the item labels so callers
 * can read them back. It exposes its validator through ValidatorProvider.
 */
package com.velretec.vb.properties.descriptors;

import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;

/**
 * Combo Properties descriptor for property table
 * 
 * 
 */
public class ComboPropertyDescriptor extends ComboBoxPropertyDescriptor implements ValidatorProvider {

    final private String[] items;

    /**
     * Constructor with Category param !
     */
    public ComboPropertyDescriptor(Object id, String displayName, String category, String[] items) {
        super(id, displayName, items);
        // The array is stored without copying, and getItems returns this same array, so a change
        // made on either side shows on both.
        this.items = items;
        setCategory(category);
    }

    @Override
    public ICellEditorValidator provideValidator() {
        return getValidator();
    }

    public String[] getItems() {
        return items;
    }
}
