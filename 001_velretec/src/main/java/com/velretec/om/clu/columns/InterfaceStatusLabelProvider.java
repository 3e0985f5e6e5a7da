package com.velretec.om.clu.columns;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.clu.modulediff.DeviceDiffEntry;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for interface status.
 * 
 * This label provider displays an interface status based on the element's
 * interface check result. For {@link CluItem} elements, it indicates whether
 * the interface is missing or OK. For {@link DeviceDiffEntry} elements, it
 * evaluates the registration status to determine if interfaces are missing.
 */
public class InterfaceStatusLabelProvider extends ColumnLabelProvider {
    
    /**
     * Returns the text label for the element.
     *
     * @param element the element for which the text is provided.
     * @return a string indicating the interface status.
     */
    @Override
    public String getText(Object element) {
        if (element instanceof CluItem) {
            CluItem cluItem = (CluItem) element;
            // The text reflects the item's XML interfaces, while getImage checks the CLU type
            // lookup, so the two can disagree.
            if (!cluItem.hasXmlInterfaces()) {
                return Messages.missing_xml_interfaces;
            }
            return "OK";
        } else if (element instanceof DeviceDiffEntry) {
            DeviceDiffEntry diffEntry = (DeviceDiffEntry) element;
            // For diff entries the text follows registration, while the image follows the module
            // lookup.
            if (!diffEntry.isRegistered()) {
                return Messages.missing_xml_interfaces;
            } else {
                return "OK";
            }
        }
        return "";
    }

    /**
     * Returns an image representing the interface status.
     *
     * @param element the element for which the image is provided.
     * @return an image indicating error or OK status.
     */
    @Override
    public Image getImage(Object element) {
        if (element instanceof CluItem) {
            CluItem cluItem = (CluItem) element;
            // Shows an error icon when the CLU type cannot be resolved for the item.
            if (CLUIOMInterface.getInstance().findCluType(cluItem) == null) {
                return ImageLoader.getImage("icons/om/error.png");
            }
        } else if (element instanceof DeviceDiffEntry) {
            DeviceDiffEntry diffEntry = (DeviceDiffEntry) element;
            // Shows an error icon when no module interface is found for the device.
            if (CLUIOMInterface.getInstance().findFirmwareForDevice(diffEntry.getDevice()) == null) {
                return ImageLoader.getImage("icons/om/error.png");
            }
        }
        // All other cases, including other element types, get the OK icon.
        return ImageLoader.getImage("icons/om/ok.png");
    }
}
