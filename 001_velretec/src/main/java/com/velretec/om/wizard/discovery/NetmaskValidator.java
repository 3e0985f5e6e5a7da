package com.velretec.om.wizard.discovery;

import com.velretec.Messages;
import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.validation.NullValueValidator;

class NetmaskValidator extends NullValueValidator {

    private String errorMessage;
    final NetworkDiscoveryPage page;

    NetmaskValidator(NetworkDiscoveryPage page) {
        this.page = page;
    }

    @Override
    public boolean isValid(String value) {

        // Reset on every call so getErrorMessage reports only the latest check.
        errorMessage = null;
        boolean isValid = true;
        if (!IpAddressUtils.isValidIpFormat(value)) {
            errorMessage = Messages.common_lblInvalidIPFormat;
            isValid = false;
        } else if (NetworkDiscoveryPage.LINK_LOCAL_NET.equals(NetworkUtils.getNetworkAddress(page.networkInterface))
                && NetworkDiscoveryPage.LINK_LOCAL_MASK.equals(value)) {
            errorMessage = null;
            isValid = true;

        } else if (!NetworkDiscoveryPage.DEFAULT_NETMASK.equals(value)) {
            errorMessage = Messages.netmask_not_24;
            isValid = false;
        }

        return isValid;
    }

    @Override
    public String getErrorMessage(String value) {
        return errorMessage;
    }

}
