/*
 * Runs a WiFi scan when its control is selected. It lists the network adapters, asks each one for
 * the access points it sees, turns every access point into a WiFiNetwork with a strength and
 * security type, and puts the collected list into the table viewer. The lookups run on the thread
 * that delivers the selection event. Results from all adapters go into one list, so the same SSID
 * can appear more than once.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.om.model.WiFiNetwork;

import edu.pelvivex.mcc.wireless.utility.NetworkAdapterInfo;
import edu.pelvivex.mcc.wireless.utility.Wireless;
import edu.pelvivex.mcc.wireless.utility.WirelessApInfo;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class WifiScanListener implements SelectionListener
{
    final WiFiNetworkConfigurationComposite composite;
    private final TableViewer viewer;

    WifiScanListener(WiFiNetworkConfigurationComposite composite, TableViewer viewer)
    {
        this.composite = composite;
        this.viewer = viewer;
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent paramSelectionEvent)
    {
    }

    @Override
    public void widgetSelected(SelectionEvent paramSelectionEvent)
    {
        List<WiFiNetwork> networks = new LinkedList<>();

        // The scheduled job returns at once and plays no part in collecting results.
        Job scanJob = new WifiScanJob(this, "Scan WiFi networks");
        scanJob.schedule();

        // A null list is only logged, and the table is then given an empty list.
        List<NetworkAdapterInfo> networkAdapterInfoList = Wireless.getNetworkAdapterInfo();
        if (networkAdapterInfoList != null)
        {
            for (NetworkAdapterInfo networkAdapterInfo : networkAdapterInfoList)
            {
                WiFiNetworkConfigurationComposite.logger.debug(networkAdapterInfo.toString());

                List<WirelessApInfo> wirelessApInfoList = Wireless.getWirelessApInfo(networkAdapterInfo.getName());
                if (wirelessApInfoList != null)
                {
                    WiFiNetworkConfigurationComposite.logger.debug("Access Point:");
                    for (WirelessApInfo wirelessApInfo : wirelessApInfoList)
                    {
                        // signal from -100 to 0
                        // strength [0, 1]
                        float strength = (float) Integer.valueOf(wirelessApInfo.getSignal()) / 100 + 1;
                        // security type
                        WiFiNetwork.NetworkSecurityType secType = WiFiNetwork.NetworkSecurityType.fromString(wirelessApInfo.getEncryption());
                        // add to table
                        networks.add(new WiFiNetwork(wirelessApInfo.getSsid(), strength, secType));

                        WiFiNetworkConfigurationComposite.logger.debug(wirelessApInfo.toString());
                    }
                }
                else
                {
                    WiFiNetworkConfigurationComposite.logger.debug("None Access Point.");
                }

                WiFiNetworkConfigurationComposite.logger.debug("");
            }
        }
        else
        {
            WiFiNetworkConfigurationComposite.logger.debug("None Network Adapter.");
        }

        WiFiNetworkConfigurationComposite.logger.debug(System.currentTimeMillis());

        // Replacing the input triggers the content provider's inputChanged, which also resizes the
        // columns.
        viewer.setInput(networks);
        viewer.refresh();
    }
}
