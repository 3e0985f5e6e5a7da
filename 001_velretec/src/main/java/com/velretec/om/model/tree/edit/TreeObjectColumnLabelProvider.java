package com.velretec.om.model.tree.edit;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * This class provides labels for {@link com.velretec.om.model.TreeObject} model class.
 */
public class TreeObjectColumnLabelProvider extends ColumnLabelProvider {

    @Override
    public String getText(Object element) {
        // The label is toString, the same text an edit starts from.
        return element.toString();
    }

}
