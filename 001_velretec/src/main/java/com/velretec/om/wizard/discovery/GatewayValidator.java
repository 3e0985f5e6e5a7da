/*
 * Validates the gateway field of NetworkDiscoveryPage: the text must be an IP address inside the
 * selected interface's subnet. Each check also recomputes the page's completion from all three
 * address fields, replacing whatever the range validators last set.
 */
package com.velretec.om.wizard.discovery;

import com.velretec.Messages;
import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.validation.NullValueValidator;

class GatewayValidator extends NullValueValidator {
	private String errorMessage;
	final NetworkDiscoveryPage page;

	GatewayValidator(NetworkDiscoveryPage page) {
		this.page = page;
	}

	@Override
	public boolean isValid(String value) {

		errorMessage = null;
		boolean isValid = true;

		// Range fields are revalidated first because RangeValidator rejects a range address equal
		// to the gateway text, so editing the gateway can change their validity.
		if (page.rangeStartField != null) {
			page.rangeStartField.revalidate();
		}
		if (page.rangeEndField != null) {
			page.rangeEndField.revalidate();
		}

		if (!IpAddressUtils.isValidIpFormat(value)) {
			errorMessage = Messages.common_lblInvalidIPFormat;
			isValid = false;
		} else {

			var inSubnet = NetworkUtils.isIpInSubnet(value, page.networkInterface);
			if (!inSubnet) {
				errorMessage = Messages.ip_out_of_subnet;
				isValid = false;
			}
		}

		boolean complete = page.rangeStartField != null && page.rangeStartField.getLastValid()
				&& page.rangeEndField != null && page.rangeEndField.getLastValid() && isValid;

		page.setPageComplete(complete);
		return isValid;
	}

	@Override
	public String getErrorMessage(String value) {
		return errorMessage;
	}
}
