package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.dialogs.SendCustomCommandDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Action related to the sending a command to the CLU
 *
 */
public class SendCluCommandAction extends BaseImageAction {

    /**
     * Window
     */
    private final IWorkbenchWindow window;

    /**
     * Constructor
     *
     * @param window
     */
    public SendCluCommandAction(final IWorkbenchWindow window) {
        super();
        setEnabled(true);
        // The id and the action definition id are the same string. Keep them identical when
        // renaming.
        setId("com.velretec.om.cluSendCommand");
        setActionDefinitionId("com.velretec.om.cluSendCommand");
        setText(Messages.window_sendCommandToCLU_lblTitle);
        setToolTipText(Messages.window_sendCommandToCLU_lblTitle);

        this.window = window;
    }

    /**
     * Action body.
     * Called when user chose click event for this action
     */
    @Override
    public void run() {
        // The dialog is modal and does the sending itself. This action only opens it on the
        // window's shell.
        SendCustomCommandDialog dialog = new SendCustomCommandDialog(window.getShell());
        int result = dialog.open();
        if (result != IDialogConstants.OK_ID) {
            return;
        }
    }

}
