/*
 * Shows each row's serial number as text via String.valueOf, reading it from the CluItem itself or
 * from a diff entry's device. Other elements show "N/A".
 */
package com.velretec.om.clu.columns;

import com.velretec.om.clu.modulediff.DeviceDiffEntry;
import com.velretec.om.commands.clu.CluItem;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class SerialNumberLabelProvider extends ColumnLabelProvider {
    @Override
    public String getText(Object element) {
        if (element instanceof CluItem) {
            return String.valueOf(((CluItem) element).getSerialNumber());
        } else if (element instanceof DeviceDiffEntry) {
            return String.valueOf(((DeviceDiffEntry) element).getDevice().getSerialNumber());
        }
        return "N/A";
    }
}
