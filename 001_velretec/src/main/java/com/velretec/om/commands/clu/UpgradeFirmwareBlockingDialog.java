/*
 * A warning message dialog with no title, no image and no buttons, whose contents
 * UpgradeFirmwarePopup builds into its own shell.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

class UpgradeFirmwareBlockingDialog extends MessageDialog {

    final UpgradeCluFirmwareAction owner;

    /**
     * Constructor.
     *
     * @param owner Parent UpgradeCluFirmwareAction
     * @param shell Parent shell
     */
    public UpgradeFirmwareBlockingDialog(final UpgradeCluFirmwareAction owner, final Shell shell) {
        super(shell, null, null, Messages.update_firmware_blocking_dialog_message,
                MessageDialog.WARNING, new String[] {}, 0);
        this.owner = owner;
    }

    /**
     * Made public so that UpgradeFirmwarePopup can build these contents without opening this
     * dialog.
     */
    @Override
    public Control createContents(final Composite parent) {
        return super.createContents(parent);
    }
}
