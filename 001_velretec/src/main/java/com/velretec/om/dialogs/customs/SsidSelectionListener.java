/*
 * Copies the SSID of the network selected in the table into the composite's network name field, so
 * picking a row fills in the name. With several rows selected only the first counts, and an empty
 * selection leaves the field unchanged.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.om.model.WiFiNetwork;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class SsidSelectionListener implements ISelectionChangedListener
{
    final WiFiNetworkConfigurationComposite composite;

    SsidSelectionListener(WiFiNetworkConfigurationComposite composite)
    {
        this.composite = composite;
    }

    public void selectionChanged(SelectionChangedEvent event)
    {
        IStructuredSelection selection = (IStructuredSelection) event.getSelection();
        WiFiNetwork network = (WiFiNetwork) selection.getFirstElement();

        if (network != null)
        {
            composite.networkNameText.setText(network.getSSID());
        }
    }
}
