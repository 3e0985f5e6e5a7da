/*
 * Supplies icons and text for a three-column table of WiFi networks. Column 0 shows a wireless
 * icon and the SSID, column 1 shows the security type as text, and column 2 shows a
 * signal-strength icon chosen from five steps. The listener and dispose methods do nothing, so the
 * provider never reports label changes.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.om.model.WiFiNetwork;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

class NetworkLabelProvider implements ITableLabelProvider
{
    public void addListener(ILabelProviderListener listener)
    {
    }

    public void dispose()
    {
    }

    public boolean isLabelProperty(Object element, String property)
    {
        // No property change ever requires a row to be relabelled.
        return false;
    }

    public void removeListener(ILabelProviderListener listener)
    {
    }

    public Image getColumnImage(Object element, int columnIndex)
    {
        WiFiNetwork network = (WiFiNetwork) element;
        if (columnIndex == 0)
        {
            return ImageLoader.getImageByPath("icons/om/wireless_icon.png");
        }
        else if (columnIndex == 2)
        {
            // Strength is expected in [0, 1] and cut into sixths. Below 1/6 gives icon 1, each
            // further sixth up to 2/3 adds one step, and everything from 2/3 up shares icon 5. For
            // example, 0.4 is below 0.5 and shows icon 3.
            if (network.getSignalStrength() < 0.16666667f)
            {
                return ImageLoader.getImageByPath("icons/om/signalStrength1.png");
            }
            else if (network.getSignalStrength() < 0.33333334f)
            {
                return ImageLoader.getImageByPath("icons/om/signalStrength2.png");
            }
            else if (network.getSignalStrength() < 0.5f)
            {
                return ImageLoader.getImageByPath("icons/om/signalStrength3.png");
            }
            else if (network.getSignalStrength() < 0.6666667f)
            {
                return ImageLoader.getImageByPath("icons/om/signalStrength4.png");
            }
            else
            {
                return ImageLoader.getImageByPath("icons/om/signalStrength5.png");
            }
        }
        else
        {
            return null;
        }
    }

    public String getColumnText(Object element, int columnIndex)
    {
        WiFiNetwork network = (WiFiNetwork) element;
        switch (columnIndex)
        {
            case 0:
                return network.getSSID();
            case 1:
                return network.getSecurityType().toString();
            // Column 2 has no text, only its icon.
            default:
                return null;
        }
    }
}
