/*
 * Validates the gateway field of NetworkInterfacePage, revalidates the range fields that depend on
 * it, and recomputes whether the page is complete.
 */
package com.velretec.om.network.wizard;

import com.velretec.Messages;
import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.validation.InputValidator;

class GatewayValidator extends InputValidator {
    final NetworkInterfacePage page;
    private String error;

    GatewayValidator(NetworkInterfacePage page) {
        this.page = page;
    }

    @Override
    public boolean isValid(String t) {
        error = null;
        // The range fields are revalidated first because their check rejects an address equal to
        // the gateway. They are null until the page has created them.
        if (page.ipRangeStart != null) {
            page.ipRangeStart.validate();
        }
        if (page.ipRangeEnd != null) {
            page.ipRangeEnd.validate();
        }
        boolean valid = true;
        if (!IpAddressUtils.isValidIpFormat(t)) {
            error = Messages.common_lblInvalidIPFormat;
            valid = false;
        } else if (!NetworkUtils.isIpInSubnet(t, page.selectedInterface)) {
            error = Messages.ip_out_of_subnet;
            valid = false;
        }
        // The page is complete only when both range fields exist and are valid and the gateway
        // passes too.
        boolean isPageCompleted = page.ipRangeStart != null
                && page.ipRangeStart.isValid()
                && page.ipRangeEnd != null
                && page.ipRangeEnd.isValid()
                && valid;
        page.setPageComplete(isPageCompleted);
        return valid;
    }

    @Override
    public String getErrorMessage(String input) {
        // Returns the message kept by the last isValid call and ignores its argument.
        return error;
    }
}
