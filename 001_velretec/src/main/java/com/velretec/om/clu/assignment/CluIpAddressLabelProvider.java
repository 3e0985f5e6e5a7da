/*
 * Label provider for the IP address column of the inactive-CLU table; it shows the CLU's address,
 * and "N/A" for any element that is not a CLU.
 */
package com.velretec.om.clu.assignment;

import com.velretec.om.model.CLU;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class CluIpAddressLabelProvider extends ColumnLabelProvider {
    final InactiveCluPage page;
    CluIpAddressLabelProvider(InactiveCluPage page) {
        super();
        this.page = page;
    }
    public String getText(Object element) {
        if (element instanceof CLU) {
            return ((CLU)element).getIpAddress();
        }
        return "N/A";
    }
}
