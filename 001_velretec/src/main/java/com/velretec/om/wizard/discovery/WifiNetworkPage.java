/*
 * A wizard page that embeds a WiFi configuration composite with a prompt and empty initial network
 * and password, and exposes the entered values. It is complete as soon as it is built and always
 * allows Next, so the WiFi details are optional.
 */
package com.velretec.om.wizard.discovery;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.WiFiNetworkConfigurationComposite;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class WifiNetworkPage extends WizardPage {
    private WiFiNetworkConfigurationComposite wifiComposite;

    protected WifiNetworkPage(String pageName) {
        super(pageName);
    }

    @Override
    public void createControl(Composite composite) {
        setTitle(Messages.window_discovery_hdrCLUDiscovery);
        String message = Messages.message_ifYouHaveCLUWithWiFiChooseNetwork_lblMessage;
        this.wifiComposite = new WiFiNetworkConfigurationComposite(composite, SWT.NONE, message, "", "");
        setControl(this.wifiComposite);
        setPageComplete(true);
    }

    @Override
    public boolean canFlipToNextPage() {
        return true;
    }

    /**
     * Usable only after createControl; before that wifiComposite is null.
     */
    public String getNetworkName() {
        return wifiComposite.getNetworkName();
    }

    public String getNetworkPassword() {
        return wifiComposite.getPassword();
    }
}
