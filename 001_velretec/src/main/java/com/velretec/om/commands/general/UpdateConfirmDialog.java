/*
 * Confirmation dialog for an interface update that replaces the usual buttons with Yes (id 0) and
 * No (id 1). UpdateDialogRunner treats only id 0 as acceptance, and because No is the default
 * button, pressing Enter declines.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.TextInfoDialog;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

class UpdateConfirmDialog extends TextInfoDialog {

    final InterfaceBaseUpdater owner;

    UpdateConfirmDialog(InterfaceBaseUpdater owner, Shell parentShell, String title, String text,
            String footerLabel, String footerText) {
        super(parentShell, title, text, footerLabel, footerText);
        this.owner = owner;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, 0, Messages.common_lblYes, false);
        createButton(parent, 1, Messages.common_lblNo, true);
    }

}
