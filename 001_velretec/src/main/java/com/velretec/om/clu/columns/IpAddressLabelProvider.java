/*
 * Shows the IP address column. CluItem rows give their own address, diff rows take it from the
 * entry's command rather than its device, and anything else shows "N/A".
 */
package com.velretec.om.clu.columns;

import com.velretec.om.clu.modulediff.DeviceDiffEntry;
import com.velretec.om.commands.clu.CluItem;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class IpAddressLabelProvider extends ColumnLabelProvider {
    @Override
    public String getText(Object element) {
        if (element instanceof CluItem) {
            return ((CluItem) element).getIpAddress();
        } else if (element instanceof DeviceDiffEntry) {
            return ((DeviceDiffEntry) element).getCommand().getIpAddress();
        }
        return "N/A";
    }
}
