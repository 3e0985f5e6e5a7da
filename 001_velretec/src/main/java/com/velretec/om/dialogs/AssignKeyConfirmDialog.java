package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.clu.CluItem;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks whether the project key is to be set on the listed CLUs that hold no key yet. OK (index 0)
 * goes on; CANCEL (index 1, also closing the window) stops the assignment.
 */
public class AssignKeyConfirmDialog extends MessageDialog {

    public static final int CANCEL = 1;

    public AssignKeyConfirmDialog(Shell parentShell, List<CluItem> clusWithoutKey) {
        super(parentShell, Messages.window_settingnewprojectkey_lblTitle, null, buildMessage(clusWithoutKey),
            MessageDialog.QUESTION, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
    }

    private static String buildMessage(List<CluItem> clus) {
        StringBuilder sb = new StringBuilder(Messages.message_settingnewprojectkeyonclu_lblMessage);
        for (CluItem clu : clus) {
            sb.append('\n').append(clu.getClu().getName()).append(" (").append(clu.getIpAddress()).append(')');
        }
        return sb.toString();
    }

    @Override
    protected void handleShellCloseEvent() {
        super.handleShellCloseEvent();
        setReturnCode(CANCEL);
    }
}
