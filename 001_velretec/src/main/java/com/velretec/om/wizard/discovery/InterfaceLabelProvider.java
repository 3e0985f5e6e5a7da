/*
 * Labels network interfaces in the interface combo as their name followed by the getIpv4Text
 * result in parentheses; any other element gets the default LabelProvider text.
 */
package com.velretec.om.wizard.discovery;

import com.velretec.om.utils.NetworkUtils;

import java.net.NetworkInterface;

import org.eclipse.jface.viewers.LabelProvider;

class InterfaceLabelProvider extends LabelProvider {
	final NetworkDiscoveryPage page;

	InterfaceLabelProvider(NetworkDiscoveryPage page) {
		this.page = page;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof NetworkInterface) {
			NetworkInterface networkInterface = (NetworkInterface) element;

			// String.valueOf turns a null interface name into the text "null" instead of throwing.
			return new StringBuilder(String.valueOf(networkInterface.getName())).append(" (")
					.append(NetworkUtils.getIpv4Text(networkInterface)).append(")")
					.toString();
		}
		return super.getText(element);
	}
}
