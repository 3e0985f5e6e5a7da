package com.velretec.om.clu.columns;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfDevice;
import com.velretec.om.cluInterface.IfModuleGroup;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.clu.modulediff.DeviceDiffEntry;
import com.velretec.om.commands.clu.CluItem;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Provides text labels for CLU types or modules for the CLU or IO Module
 * columns.
 * 
 * This class implements a LabelProvider that retrieves the appropriate text
 * label for different types of elements. Depending on whether the element
 * represents a CluItem or a DeviceDiffEntry, it either returns the name of the
 * CLU or the module.
 */
public class CluTypeLabelProvider extends ColumnLabelProvider {
    
    /**
     * Returns the text for the given element.
     *
     * @param element the object to get the label for.
     * @return the text label.
     */
    @Override
    public String getText(Object element) {
        if (element instanceof CluItem) {
            CluItem cluItem = (CluItem) element;
            // Falls back to "UNKNOWN_CLU" when no type is found for the item.
            IfCluType cluType = CLUIOMInterface.getInstance().findCluType(cluItem);
            if (cluType != null) {
                return cluType.getName();
            }
            return "UNKNOWN_CLU";
        } else if (element instanceof DeviceDiffEntry) {
            DeviceDiffEntry diffEntry = (DeviceDiffEntry) element;
            IfModuleGroup cluInterface = CLUIOMInterface.getInstance().findFirmwareForDevice(diffEntry.getDevice());
            // The name comes from the descriptor matched by hardware type, but the module
            // interface lookup must also succeed.
            IfDevice cluModuleDescriptor = CLUIOMInterface.getInstance()
                    .findModuleInterfaceForDevice(diffEntry.getDevice());

            // If either lookup fails, the row shows "UNKNOWN_MODULE".
            if (cluInterface != null && cluModuleDescriptor != null) {
                return cluModuleDescriptor.getName();
            }
            return "UNKNOWN_MODULE";
        }
        return "N/A";
    }
}
