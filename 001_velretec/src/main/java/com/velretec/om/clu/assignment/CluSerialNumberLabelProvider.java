/*
 * Label provider for the serial number column of the inactive-CLU table; it converts the CLU's
 * serial with String.valueOf, and shows "N/A" for non-CLU elements.
 */
package com.velretec.om.clu.assignment;

import com.velretec.om.model.CLU;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class CluSerialNumberLabelProvider extends ColumnLabelProvider {
    final InactiveCluPage page;
    CluSerialNumberLabelProvider(InactiveCluPage page) {
        super();
        this.page = page;
    }
    public String getText(Object element) {
        if (element instanceof CLU) {
            return String.valueOf(((CLU)element).getSerialNumber());
        }
        return "N/A";
    }
}
