/*
 * Label provider for the interface combo that shows each NetworkInterface by its name, followed by
 * its IPv4 text in parentheses.
 */
package com.velretec.om.discovery.wizard;

import com.velretec.om.utils.NetworkUtils;

import java.net.NetworkInterface;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Definition of label provider for interface.
 */
class InterfaceLabelProvider extends LabelProvider {
	final NetworkSettingsPage owner;

	InterfaceLabelProvider(NetworkSettingsPage networkSettingsPage) {
		owner = networkSettingsPage;
	}

	@SuppressWarnings({ "restriction", "hiding", "null" })
	@Override
	public String getText(Object element) {
		if (element instanceof NetworkInterface) {
			final NetworkInterface iface = (NetworkInterface) element;
			return iface.getName() + " (" + NetworkUtils.getIpv4Text(iface) + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		return super.getText(element);
	}

}
