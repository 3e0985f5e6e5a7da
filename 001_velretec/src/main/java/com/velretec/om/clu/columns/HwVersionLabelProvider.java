/*
 * Fills the hardware version column. CluItem rows go through formatValues, which compares the
 * item's own hardware version with that of its active counterpart. Module diff rows bypass that
 * comparison and print a fixed value.
 */
package com.velretec.om.clu.columns;

import com.velretec.om.clu.modulediff.DeviceDiffEntry;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class HwVersionLabelProvider extends ColumnLabelProvider {
    @Override
    public String getText(Object element) {
        if (element instanceof CluItem) {
            CluItem cluItem = (CluItem) element;
            return formatValues(cluItem, cluItem.getActiveClu());
        } else if (element instanceof DeviceDiffEntry) {
            DeviceDiffEntry diffEntry = (DeviceDiffEntry) element;
            // Module diff rows always show "1", which matches the value getHwVersion gives a
            // ModuleDevice.
            return "1";
        }
        return "N/A";
    }

    /**
     * Equal values or no counterpart print one number, and a difference prints "configured
     * (active)", so 2 against 1 gives "2 (1)". A null device yields "N/A".
     */
    private String formatValues(Object device, Object activeDevice) {
        if (device != null) {
            long value = getHwVersion(device);
            if (activeDevice != null) {
                long activeValue = getHwVersion(activeDevice);
                if (value != activeValue) {
                    return String.format("%s (%s)", value, activeValue);
                }
                return String.valueOf(value);
            }
            return String.valueOf(value);
        }
        return "N/A";
    }

    private static Long getHwVersion(Object element) {
        // Elements of any other type read as -1, which then differs from a real version and shows
        // up in brackets.
        Long longValue = -1L;

        if (element instanceof CluItem) {
            longValue = ((CluItem) element).getHwVersion();
        } else if (element instanceof CLU) {
            longValue = ((CLU) element).getHwVersion();
        } else if (element instanceof ModuleDevice) {
            longValue = 1L; // for ModuleDevice, return 1 as hwVersion
        }

        return longValue;
    }
}
