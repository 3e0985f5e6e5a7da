/*
 * Menu action that starts an interface update. It opens a progress dialog titled with the update
 * label and runs DownloadInterfacesRunnable in it, passing itself so the runnable and the updater
 * can reach this window.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.ProgressDialog;

import org.eclipse.ui.IWorkbenchWindow;

public class UpdateInterfacesAction extends ImageAction {

    /**
     * Read by DownloadInterfacesRunnable to parent its error dialog and to build the updater.
     */
    final IWorkbenchWindow window;

    public UpdateInterfacesAction(IWorkbenchWindow window) {
        super();
        setEnabled(true);
        setId("com.velretec.om.updateInterfaces"); //$NON-NLS-1$
        setActionDefinitionId("com.velretec.om.updateInterfaces");
        setText(Messages.menu_tools_lblUpdateInterfaces);
        this.window = window;
    }

    @Override
    public void run() {
        ProgressDialog progress = new ProgressDialog(this.window.getShell(),
                Messages.window_updateInterface_lblInterfaceBaseUpdate);
        progress.runInBackground(false, new DownloadInterfacesRunnable(this));
    }

}
