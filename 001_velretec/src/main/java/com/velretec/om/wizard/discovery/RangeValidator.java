/*
 * Validates the two scan-range fields of NetworkDiscoveryPage together: an address must be a valid
 * IP in the selected interface's subnet, differ from the gateway text, and the start and end must
 * form a valid range. Any edit revalidates both fields, updates their display state and recomputes
 * page completion.
 */
package com.velretec.om.wizard.discovery;

import com.velretec.Messages;
import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.validation.NullValueValidator;

class RangeValidator extends NullValueValidator {
    private String errorMessage;
    final NetworkDiscoveryPage page;

    RangeValidator(NetworkDiscoveryPage page) {
        this.page = page;
    }

    @Override
    public boolean isValid(String value) {
        if (page.rangeEndField != null) {
            var msg = validateAddress(page.rangeEndField.getText());
            page.rangeEndField.setDisplayState(msg == null, msg);
        }

        if (page.rangeStartField != null) {
            var msg = validateAddress(page.rangeStartField.getText());
            page.rangeStartField.setDisplayState(msg == null, msg);
        }

        // A missing gateway field counts as valid here, while both range fields must exist and
        // have passed.
        boolean complete = page.rangeStartField != null && page.rangeStartField.getLastValid() &&
                page.rangeEndField != null && page.rangeEndField.getLastValid() &&
                (page.gatewayField == null || page.gatewayField.getLastValid());

        errorMessage = validateAddress(value);
        page.setPageComplete(complete);

        if (errorMessage == null) {
            return true;
        }
        return false;
    }

    @Override
    public String getErrorMessage(String value) {
        return errorMessage;
    }

    private String validateAddress(String address) {
        String errorMessage = null;
        if (!IpAddressUtils.isValidIpFormat(address)) {
            errorMessage = Messages.common_lblInvalidIPFormat;

        } else if (!NetworkUtils.isIpInSubnet(address, page.networkInterface)) {
            errorMessage = Messages.ip_out_of_subnet;

        } else if (page.gatewayField != null && address.equals(page.gatewayField.getText())) {
            errorMessage = Messages.ip_same_as_gate;

        } else {
            if (!NetworkUtils.isValidRange(page.rangeStartField.getText(), page.rangeEndField.getText())) {
                errorMessage = Messages.incorrect_ip_range;
            }
        }
        return errorMessage;
    }
}
