/*
 * Label provider for the name column of the inactive-CLU table; it shows the CLU's name, and "N/A"
 * for any element that is not a CLU.
 */
package com.velretec.om.clu.assignment;

import com.velretec.om.model.CLU;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class CluNameLabelProvider extends ColumnLabelProvider {
    final InactiveCluPage page;
    CluNameLabelProvider(InactiveCluPage page) {
        super();
        this.page = page;
    }
    public String getText(Object element) {
        if (element instanceof CLU) {
            return ((CLU)element).getName();
        }
        return "N/A";
    }
}
