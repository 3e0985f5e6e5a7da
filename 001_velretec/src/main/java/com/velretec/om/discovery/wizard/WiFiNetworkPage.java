/*
 * Wizard page that wraps a WiFiNetworkConfigurationComposite; the wizard reads the entered network
 * name and password through its two getters.
 */
package com.velretec.om.discovery.wizard;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.WiFiNetworkConfigurationComposite;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * WizardPage representation for WiFi network configuration.
 *
 */
public class WiFiNetworkPage extends WizardPage {

  private WiFiNetworkConfigurationComposite networkConfig;

  @SuppressWarnings("null")
  protected WiFiNetworkPage(String pageName) {
    super(pageName);
  }

  @SuppressWarnings("nls")
  @Override
  public void createControl(Composite parent) {
    setTitle(Messages.window_discovery_hdrCLUDiscovery);
    final String lblMessage = Messages.message_ifYouHaveCLUWithWiFiChooseNetwork_lblMessage;
    networkConfig = new WiFiNetworkConfigurationComposite(parent, SWT.NONE, lblMessage, "", "");
    setControl(networkConfig);
    // The page is complete from the start, so the WiFi settings can be left as they are.
    setPageComplete(true);
  }

  @Override
  public boolean canFlipToNextPage() {
    // Next is always allowed, whatever is entered.
    return true;
  }

  @SuppressWarnings("javadoc")
  public String getNetworkSsid() {
    // Callable only after createControl; before that, networkConfig is null.
    return networkConfig.getNetworkName();
  }

  @SuppressWarnings("javadoc")
  public String getNetworkPassword() {
    // Same precondition as getNetworkSsid.
    return networkConfig.getPassword();
  }
}
