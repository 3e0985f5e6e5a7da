/*
 * Checks a typed IP address for format, earlier use and the project's IP range, and keeps the
 * dialog's OK button in step with the result. isValid passes only when all three checks pass.
 * getErrorMessage reports the first failing check and, as a side effect, enables or disables OK.
 */
package com.velretec.om.cluwizard;

import com.velretec.Messages;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.validation.NullValueValidator;

import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;

class IpAddressValidator extends NullValueValidator {
    private final Set<String> usedIps;
    final IpAddressDialog dialog;

    public IpAddressValidator(IpAddressDialog dialog, Set usedIps) {
        this.dialog = dialog;
        this.usedIps = usedIps;
    }

    @Override
    public boolean isValid(String value) {
        if (IpAddressUtils.isValidIpFormat(value) && isUnused(value) && isInRange(value)) {
            return true;
        }
        return false;
    }

    private boolean isUnused(String value) {
        return !usedIps.contains(value);
    }

    /**
     * Reads the range from the project properties on every call, so edits to the range apply
     * without a new validator.
     */
    private boolean isInRange(String value) {
        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
        return NetworkUtils.isIpInRange(projectProperties.getIpRangeStart(), projectProperties.getIpRangeEnd(), value);
    }

    @Override
    public String getErrorMessage(String value) {
        String errorMessage = null;
        // Order matters: a badly formatted value reports only the format error, and an address
        // already in use is reported before a range error.
        if (!IpAddressUtils.isValidIpFormat(value)) {
            errorMessage = Messages.ip_address_invalid_format;
        } else {
            if (!isUnused(value)) {
                errorMessage = Messages.ip_address_already_in_use;
            } else if (!isInRange(value)) {
                errorMessage = Messages.ip_address_outside_definied_range;
            }
        }

        // The button is null before the button bar exists; in that case only the message is
        // returned.
        Button okButton = dialog.getButton(IDialogConstants.OK_ID);
        if (okButton != null && errorMessage != null) {
            okButton.setEnabled(false);
        } else if (okButton != null) {
            okButton.setEnabled(true);
        }

        return errorMessage;
    }
}
