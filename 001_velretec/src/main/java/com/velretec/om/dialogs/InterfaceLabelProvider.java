/*
 * Labels each network-interface entry in the selection combo as its name followed by its IPv4 text
 * in parentheses. Elements that are not a NetworkInterface fall back to the default LabelProvider
 * text.
 */
package com.velretec.om.dialogs;

import java.net.NetworkInterface;

import com.velretec.om.utils.NetworkUtils;

import org.eclipse.jface.viewers.LabelProvider;

class InterfaceLabelProvider
		extends
		LabelProvider {

	final NetworkInterfaceDialog dialog;

	InterfaceLabelProvider(
			NetworkInterfaceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public String getText(
			Object element) {
		if (element instanceof NetworkInterface) {
			NetworkInterface netInterface =
					(NetworkInterface) element;
			return netInterface.getName()
					+ " ("
					+ NetworkUtils.getIpv4Text(
							netInterface)
					+ ")";
		}
		return super.getText(element);
	}

}
