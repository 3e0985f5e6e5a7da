/*
 * A warning message dialog with the blocking firmware-update message and no buttons.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

class BlockingFirmwareDialog extends MessageDialog {

    final UpgradeCluFirmwareCommand command;
    
    public BlockingFirmwareDialog(UpgradeCluFirmwareCommand command, Shell parentShell) {
        super(parentShell, null, null, Messages.update_firmware_blocking_dialog_message, MessageDialog.WARNING, new String[] {}, 0);
        this.command = command;
    }

    /**
     * Made public so UpgradeProgressPopup can build this dialog's contents inside its own
     * composite without opening the dialog.
     */
    @Override
    public Control createContents(Composite parent) {
        return super.createContents(parent);
    }
    
}
