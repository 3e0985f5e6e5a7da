/*
 * Menu action that opens the list of available backups. It shows a StartupPageDialog titled with
 * the projects label, passing true as the third argument, parented to the shell of the workbench
 * window that AppContext holds.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.eventparam.StartupPageDialog;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

public class ShowBackupsAction extends ImageAction {

    private final IWorkbenchWindow window;
    private final boolean hideBackups = false;

    public ShowBackupsAction(IWorkbenchWindow window) {
        super();
        // Always enabled, since it depends on no selection.
        setEnabled(true);
        setId("com.velretec.om.showBackups"); //$NON-NLS-1$
        this.window = window;

        setText(Messages.menu_file_lblAvailableBackups);

    }

    @Override
    public void run() {
        Shell shell = AppContext.getWorkbenchWindow().getShell();
        StartupPageDialog dialog = new StartupPageDialog(shell, Messages.menu_file_lblProjects, true);
        dialog.open();
    }

}
