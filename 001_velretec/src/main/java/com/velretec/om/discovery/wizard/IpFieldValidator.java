/*
 * Validator for one IP text field of NetworkSettingsPage that also drives the page's completion
 * state.
 */
package com.velretec.om.discovery.wizard;

import com.velretec.om.utils.IpAddressUtils;
import com.velretec.Messages;
import com.velretec.om.validation.NullValidator;

import org.eclipse.swt.widgets.Text;

/**
 * Class used for validation of Ip address in discovery wizard.
 *
 *
 */
class IpFieldValidator extends NullValidator {

	private Text text;
	@SuppressWarnings("null")
	final NetworkSettingsPage owner;

	public IpFieldValidator(NetworkSettingsPage networkSettingsPage, Text control) {
		owner = networkSettingsPage;
		text = control;
	}

	@Override
	public boolean isValid(String newValue) {
		return IpAddressUtils.isValidIpFormat(newValue);
	}

	@Override
	public String getErrorMessage(String newValue) {
		// Checks the control's current text rather than newValue; a bad format marks the page
		// incomplete at once.
		if (!IpAddressUtils.isValidIpFormat(text.getText())) {
			owner.setPageComplete(false);
			return Messages.common_lblInvalidIPFormat;
		}
		// A well-formed field still leaves completion to isInputValid, which looks at every field.
		owner.setPageComplete(owner.isInputValid());
		return null;
	};

}
