/*
 * An info-style popup that takes no focus, saves neither size nor location, and has no title or
 * info text. It shows the blocking dialog's warning while the upgrade window runs.
 */
package com.velretec.om.commands.clu;

import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class UpgradeFirmwarePopup extends PopupDialog {

    final UpgradeCluFirmwareAction owner;

    /**
     * Constructor.
     *
     * @param owner Parent UpgradeCluFirmwareAction
     * @param shell Parent shell
     */
    public UpgradeFirmwarePopup(final UpgradeCluFirmwareAction owner, final Shell shell) {
        super(shell, PopupDialog.INFOPOPUP_SHELLSTYLE, false, false, false, false, false, null, null);
        this.owner = owner;
    }

    @Override
    protected Control createContents(final Composite parent) {
        // Builds a new warning dialog each time and takes its contents rather than building its
        // own.
        UpgradeFirmwareBlockingDialog dialog = new UpgradeFirmwareBlockingDialog(owner, getParentShell());

        return dialog.createContents(parent);
    }

    @Override
    protected Point getInitialSize() {
        // A fixed size of 500 by 100 pixels.
        return new Point(500, 100);
    }
}
