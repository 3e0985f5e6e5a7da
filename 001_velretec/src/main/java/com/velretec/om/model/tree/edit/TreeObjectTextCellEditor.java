/*
 * Bordered text cell editor for a tree whose layout minimum height is 1.5 times its font height,
 * computed once in the constructor and applied on each layout request.
 */
package com.velretec.om.model.tree.edit;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

/**
 *  This class sets the text editor`s minimum height from its font size
 */
public class TreeObjectTextCellEditor extends TextCellEditor {
    int minHeight = 0;

    public TreeObjectTextCellEditor(Tree tree) {
        super(tree, SWT.BORDER);
        Text txt = (Text) this.getControl();
        FontData[] data = txt.getFont().getFontData();
        if (data != null && data.length > 0) {
            // Height 9 gives 9 + ceil(4.5) = 14.
            this.minHeight = data[0].getHeight()
                    + (int) Math.ceil(0.5 * data[0].getHeight());
        }
    }

    @Override
    public LayoutData getLayoutData() {
        LayoutData data = super.getLayoutData();
        // Zero means no font data was found, so the inherited minimum stays.
        if (this.minHeight > 0) {
            data.minimumHeight = this.minHeight;
        }
        return data;
    }
}
