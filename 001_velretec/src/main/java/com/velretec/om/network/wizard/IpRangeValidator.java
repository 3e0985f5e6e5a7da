/*
 * Validates the range start and range end fields of NetworkInterfacePage, with one instance per
 * field. Any edit re-checks both fields, because the range order ties each one to the other, and
 * pushes each outcome into its field. Page completion also needs a valid gateway whenever the
 * gateway field exists.
 */
package com.velretec.om.network.wizard;

import com.velretec.Messages;
import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.validation.InputValidator;

class IpRangeValidator extends InputValidator {
    final NetworkInterfacePage page;
    private String error;

    IpRangeValidator(NetworkInterfacePage page) {
        this.page = page;
    }

    @Override
    public boolean isValid(String t) {
        if (page.ipRangeEnd != null) {
            String error = findError(page.ipRangeEnd.getValue());
            page.ipRangeEnd.setValidationState(error == null, error);
        }
        if (page.ipRangeStart != null) {
            String error = findError(page.ipRangeStart.getValue());
            page.ipRangeStart.setValidationState(error == null, error);
        }
        // The completion check runs after both fields have had their state set, so it sees the
        // fresh results.
        boolean isPageCompleted = page.ipRangeStart != null && page.ipRangeStart.isValid()
                && page.ipRangeEnd != null && page.ipRangeEnd.isValid()
                && (page.gateway == null || page.gateway.isValid());

        // The error for the edited text is kept for getErrorMessage, which ignores its argument.
        error = findError(t);
        page.setPageComplete(isPageCompleted);

        if (error == null) {
            return true;
        }
        return false;
    }

    @Override
    public String getErrorMessage(String input) {
        return error;
    }

    /**
     * Checks run in order and the first failure wins: format, then membership in the selected
     * interface's subnet, then a clash with the gateway value, then the start/end pair via
     * NetworkUtils.isValidRange.
     */
    private String findError(String t) {
        String msg = null;
        if (!IpAddressUtils.isValidIpFormat(t)) {
            msg = Messages.common_lblInvalidIPFormat;
        } else if (!NetworkUtils.isIpInSubnet(t, page.selectedInterface)) {
            msg = Messages.ip_out_of_subnet;
        } else if (page.gateway != null && t.equals(page.gateway.getValue())) {
            msg = Messages.ip_same_as_gate;
        } else if (!NetworkUtils.isValidRange(page.ipRangeStart.getValue(), page.ipRangeEnd.getValue())) {
            msg = Messages.incorrect_ip_range;
        }
        return msg;
    }
}
