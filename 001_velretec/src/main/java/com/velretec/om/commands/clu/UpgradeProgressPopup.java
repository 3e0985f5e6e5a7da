/*
 * A popup that starts at 500 by 100, does not take focus, does not persist its size or location,
 * and has no menu or title. Its contents are the warning built by BlockingFirmwareDialog.
 */
package com.velretec.om.commands.clu;

import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class UpgradeProgressPopup extends PopupDialog {

    final UpgradeCluFirmwareCommand command;
    
    public UpgradeProgressPopup(UpgradeCluFirmwareCommand command, Shell parentShell) {
        super(parentShell, PopupDialog.INFOPOPUP_SHELLSTYLE, false, false, false, false, false, null, null);
        this.command = command;
    }
    
    @Override
    protected Control createContents(Composite parent) {
        // The dialog itself is never opened; only its content building is reused.
        return new BlockingFirmwareDialog(command, getParentShell()).createContents(parent);
    }

    @Override
    protected Point getInitialSize() {
        return new Point(500, 100);
    }
}
