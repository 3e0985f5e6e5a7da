/*
 * Supplies the firmware API version column text for CLU rows (CluItem) and module diff rows
 * (DeviceDiffEntry). getText pairs each row's own object with its active counterpart, and
 * formatValues reads a number from each through getApiVersion and prints one value or both.
 */
package com.velretec.om.clu.columns;

import com.velretec.om.clu.modulediff.DeviceDiffEntry;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class FwApiVersionLabelProvider extends ColumnLabelProvider {
    @Override
    public String getText(Object element) {
        if (element instanceof CluItem) {
            CluItem cluItem = (CluItem) element;
            return formatValues(cluItem, cluItem.getActiveClu());
        } else if (element instanceof DeviceDiffEntry) {
            DeviceDiffEntry diffEntry = (DeviceDiffEntry) element;
            return formatValues(diffEntry.getDevice(), diffEntry.getActiveDevice());
        }
        return "N/A";
    }

    /**
     * Prints one number when there is no active counterpart or both values match, and "configured
     * (active)" when they differ: for example, 5 and 4 give "5 (4)". A null device gives "N/A".
     */
    private String formatValues(Object device, Object activeDevice) {
        if (device != null) {
            long value = getApiVersion(device);
            if (activeDevice != null) {
                long activeValue = getApiVersion(activeDevice);
                if (value != activeValue) {
                    return String.format("%s (%s)", value, activeValue);
                }
                return String.valueOf(value);
            }
            return String.valueOf(value);
        }
        return "N/A";
    }

    private Long getApiVersion(Object element) {
        if (element instanceof CluItem) {
            return ((CluItem) element).getFwApiVersion();
        } else if (element instanceof CLU) {
            return ((CLU) element).getFwApiVersion();
        } else if (element instanceof ModuleDevice) {
            return ((ModuleDevice) element).getFwApiVersion();
        }
        // Any other type reads as -1, so an unrecognised counterpart shows as a mismatch such as
        // "5 (-1)".
        return -1L;
    }
}
