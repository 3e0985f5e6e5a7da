/*
 * Validates a proposed new controller address: it must be well-formed, absent from the used set
 * and inside the project IP range. getErrorMessage runs the same three checks in the same order
 * and returns the message for the first one that fails. It also enables the dialog's OK button
 * only when no check fails.
 */
package com.velretec.om.ipchange.wizard;

import com.velretec.Messages;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.validation.InputValidator;

import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;

class NewIpAddressValidator extends InputValidator {

    final IpAddressDialog dialog;
    private final Set<String> usedIps;

    public NewIpAddressValidator(IpAddressDialog dialog, Set usedIps) {
        this.dialog = dialog;
        this.usedIps = usedIps;
    }

    @Override
    public boolean isValid(String t) {
        // Short-circuit order means the used-set lookup and the range query run only for
        // well-formed input.
        return IpAddressUtils.isValidIpFormat(t) && isUnused(t) && isInRange(t);
    }

    private boolean isUnused(String t) {
        return !usedIps.contains(t);
    }

    private boolean isInRange(String t) {
        ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
        return NetworkUtils.isIpInRange(projectProperties.getIpRangeStart(), projectProperties.getIpRangeEnd(), t);
    }

    /**
     * Returns null when the input passes all checks, matching what isValid accepts.
     */
    @Override
    public String getErrorMessage(String t) {
        String msg = null;
        if (!IpAddressUtils.isValidIpFormat(t)) {
            msg = Messages.ip_address_invalid_format;
        } else if (!isUnused(t)) {
            msg = Messages.ip_address_already_in_use;
        } else if (!isInRange(t)) {
            msg = Messages.ip_address_outside_definied_range;
        }
        // The OK button may not exist yet while the dialog is being built, hence the null checks.
        // For example, an address already in the used set yields the in-use message and a disabled
        // OK.
        Button ok = dialog.getButton(IDialogConstants.OK_ID);
        if (ok != null && msg != null) {
            ok.setEnabled(false);
        } else if (ok != null) {
            ok.setEnabled(true);
        }
        return msg;
    }
}
