/*
 * Labels network interfaces in the page's combo as the interface name followed by its IPv4 text in
 * parentheses. Any other element gets LabelProvider's default text.
 */
package com.velretec.om.network.wizard;

import com.velretec.om.utils.NetworkUtils;

import java.net.NetworkInterface;

import org.eclipse.jface.viewers.LabelProvider;

class InterfaceLabelProvider extends LabelProvider {
    final NetworkInterfacePage page;

    InterfaceLabelProvider(NetworkInterfacePage page) {
        this.page = page;
    }

    @Override
    public String getText(Object element) {
        if (element instanceof NetworkInterface) {
            NetworkInterface iface = (NetworkInterface) element;
            return iface.getName() + " (" + NetworkUtils.getIpv4Text(iface) + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        return super.getText(element);
    }
}
