package com.velretec.om.network.wizard;

import com.velretec.Messages;
import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.validation.InputValidator;

class NetmaskValidator extends InputValidator {

    private String error;
    final NetworkInterfacePage page;

    NetmaskValidator(NetworkInterfacePage page) {
        this.page = page;
    }

    @Override
    public boolean isValid(String t) {
        // Cleared on every call, so valid input leaves getErrorMessage returning null.
        error = null;

        if (!IpAddressUtils.isValidIpFormat(t)) {
            error = Messages.common_lblInvalidIPFormat;
            return false;
        } else if ("169.254.0.0".equals(NetworkUtils.getNetworkAddress(page.selectedInterface)) && "255.255.0.0".equals(t)) {
            // link-local networks keep their /16 netmask
            return true;
        } else if (!"255.255.255.0".equals(t)) {
            error = Messages.netmask_not_24;
            return false;
        }
        return true;
    }

    @Override
    public String getErrorMessage(String input) {
        return error;
    }
}
