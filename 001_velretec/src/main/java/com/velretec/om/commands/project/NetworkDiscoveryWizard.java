/*
 * Single-page wizard for choosing the network interface and address settings used for discovery.
 * On finish, it copies the page's IP range, netmask, gateway and interface name into the project
 * properties. It then sets the shared network's local address to the first address of the chosen
 * interface and refreshes the application state.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.AppState;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.wizard.NetworkInterfacePage;
import com.velretec.om.utils.NetworkUtils;

import java.net.InetAddress;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

public class NetworkDiscoveryWizard extends Wizard {

    private NetworkInterfacePage discoveryPage;

    @Override
    public void addPages() {
        discoveryPage = new NetworkInterfacePage(Messages.window_discovery, true);
        discoveryPage.setTitle(Messages.window_discovery);
        discoveryPage.setWizard(this);

        addPage(discoveryPage);
    }

    @Override
    public void createPageControls(Composite pageContainer) {
        // Tags the composite two levels above the page container with a CSS class so the dialog
        // takes the property window styling; this needs both ancestors to exist.
        pageContainer.getParent().getParent()
                .setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
        super.createPageControls(pageContainer);
    }

    @Override
    public boolean performFinish() {
        ProjectProperties pp = TreeModel.getInstance().getProjectProperties();
        pp.setIpRangeStart(discoveryPage.getIpRangeStart());
        pp.setIpRangeEnd(discoveryPage.getIpRangeEnd());
        pp.setNetmask(discoveryPage.getNetmask());
        pp.setGateway(discoveryPage.getGateway());
        pp.setCurrentNetworkInterfaceName(discoveryPage.getInterfaceName());
        // Only the first address of the chosen interface becomes the local address.
        InetAddress locaAddr = NetworkUtils.getFirstAddress(discoveryPage.getNetworkInterface());
        CluAppContext.getInstance().getNetwork().setLocalAddress(locaAddr);
        AppState.refresh();
        // Always returns true, so the wizard closes once the values have been stored.
        return true;
    }
}
