/*
 * Renders the hardware type column. getText hands each CluItem or DeviceDiffEntry row, together
 * with its active counterpart, to formatValues, which reads both numbers through the static
 * getHwType helper.
 */
package com.velretec.om.clu.columns;

import com.velretec.om.clu.modulediff.DeviceDiffEntry;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class HwTypeLabelProvider extends ColumnLabelProvider {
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
     * A row without a device prints "N/A". Otherwise one number is printed, unless the active
     * counterpart exists and differs; then the active value follows in brackets, so 7 and 9 give
     * "7 (9)".
     */
    private String formatValues(Object device, Object activeDevice) {
        if (device != null) {
            long value = getHwType(device);
            if (activeDevice != null) {
                long activeValue = getHwType(activeDevice);
                if (value != activeValue) {
                    return String.format("%s (%s)", value, activeValue);
                }
                return String.valueOf(value);
            }
            return String.valueOf(value);
        }
        return "N/A";
    }

    private static Long getHwType(Object element) {
        // The default -1 covers elements that are neither CluItem, CLU nor ModuleDevice.
        Long longValue = -1L;

        if (element instanceof CluItem) {
            longValue = ((CluItem) element).getHwType();
        } else if (element instanceof CLU) {
            longValue = ((CLU) element).getHwType();
        } else if (element instanceof ModuleDevice) {
            longValue = ((ModuleDevice) element).getHwType();
        }

        return longValue;
    }
}
