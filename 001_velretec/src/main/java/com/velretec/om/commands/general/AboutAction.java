/*
 * Menu action that, when run, opens the About dialog as a child of the workbench window's shell.
 * It stays enabled and carries a fixed action id and a localized label.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.AboutDialog;

import org.eclipse.ui.IWorkbenchWindow;

public class AboutAction extends ImageAction {

    private final IWorkbenchWindow window;

    public AboutAction(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.om.openAbout");
        setText(Messages.menu_lblAboutProgram);
        this.window = window;
    }

    @Override
    public void run() {
        AboutDialog dialog = new AboutDialog(window.getShell());
        dialog.open();
    }


}
