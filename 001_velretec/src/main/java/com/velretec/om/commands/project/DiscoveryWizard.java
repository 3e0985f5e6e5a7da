/*
 * One-page wizard that edits the project's network discovery settings; finishing copies the page's
 * range, netmask, gateway and interface name into the shared project properties, points the
 * network's local address at the chosen interface's IPv4 address and reinitializes the project.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.ProjectInitializer;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.wizard.discovery.NetworkDiscoveryPage;

import java.net.InetAddress;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

/**
 * A wizard for setting up the network discovery range of the project.
 * 
 */
public class DiscoveryWizard extends Wizard {

	private NetworkDiscoveryPage discoveryPage;

	@Override
	public void addPages() {
		discoveryPage = new NetworkDiscoveryPage(Messages.window_discovery, true);
		discoveryPage.setTitle(Messages.window_discovery);
		discoveryPage.setWizard(this);
		addPage(discoveryPage);
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		// Tags the composite two levels above the page container with the CSS class
		// objectPropertyWnd for the e4 styling engine, which depends on the dialog's nesting
		// depth.
		pageContainer.getParent().getParent().setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
		super.createPageControls(pageContainer);
	}

	@Override
	public boolean performFinish() {
		// Save project properties
		ProjectProperties props = TreeModel.getInstance().getProjectProperties();
		
		props.setIpRangeStart(discoveryPage.getRangeStart());
		props.setIpRangeEnd(discoveryPage.getRangeEnd());
		props.setNetmask(discoveryPage.getNetmask());
		props.setGateway(discoveryPage.getGateway());
		props.setCurrentNetworkInterfaceName(discoveryPage.getInterfaceName());
		
		// Set network interface
		InetAddress newAddr =  NetworkUtils.getIpv4Address(discoveryPage.getInterface());
		CluAppContext.getInstance().getNetwork().setLocalAddress(newAddr);
		
		// Runs after the properties and local address are updated; returning true in every case
		// lets the wizard close.
		ProjectInitializer.reinitialize();
		return true;
	}
}
