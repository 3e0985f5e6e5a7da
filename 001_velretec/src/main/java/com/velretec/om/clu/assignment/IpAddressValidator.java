/*
 * Checks an entered IP address for format, reuse and project range, and keeps the owning dialog's
 * OK button in step with the result.
 */
package com.velretec.om.clu.assignment;

import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.Messages;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.validation.NullValidator;

import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;

class IpAddressValidator extends NullValidator {
    private Set<String> existingIps;
    final IpAddressDialog dialog;

    public IpAddressValidator(IpAddressDialog dialog, Set existingIps) {
        super();
        this.dialog = dialog;
        this.existingIps = existingIps;
    }

    @Override
    public boolean isValid(String val) {
        // All three checks must pass: valid format, not in existingIps, and inside the project
        // range.
        if (IpAddressUtils.isValidIpFormat(val) && isNotInUse(val) && isInRange(val)) {
            return true;
        } else {
            return false;
        }
    }

	private boolean isNotInUse(String val) {
		return !existingIps.contains(val);
	}
	
	private boolean isInRange(String val) {
		ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		return NetworkUtils.isIpInRange(projectProperties.getIpRangeStart(), projectProperties.getIpRangeEnd(), val);
	}

    /**
     * Reports the first failed check in the order format, in use, range, and null when all pass.
     * For example, a well-formed address found in existingIps gets the in-use message even if it
     * is also out of range.
     */
    @Override
    public String getErrorMessage(String val) {
    	String message = null;
    	if (!IpAddressUtils.isValidIpFormat(val)) {
    		message = Messages.ip_address_invalid_format;
		} else if (!isNotInUse(val)) {
    		message = Messages.ip_address_already_in_use;
		} else if (!isInRange(val)) {
			message = Messages.ip_address_outside_definied_range;
		}
    	// we have to enable/disable ok button here
    	Button okButton = dialog.getButton(IDialogConstants.OK_ID);
    	// getButton returns null before the button bar exists, so the button is left alone in that
    	// case.
    	if (okButton != null && message != null) {
    		okButton.setEnabled(false);
    	} else if (okButton != null && message == null) {
    		okButton.setEnabled(true);
    	}
        return message;
    }


}
