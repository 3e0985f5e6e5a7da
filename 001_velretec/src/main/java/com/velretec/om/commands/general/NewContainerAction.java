/*
 * Toolbar action that opens the add-container dialog over the workbench window's shell; any
 * container creation happens inside that dialog, not here. It uses the same string as its id and
 * as its action definition id, which ties it to the command of that id.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.AddContainerDialog;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

public class NewContainerAction extends ImageAction {

    private final IWorkbenchWindow window;

    public NewContainerAction(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.om.newContainer");
        setActionDefinitionId("com.velretec.om.newContainer");
        setText(Messages.toolbar_lblNewContainer);
        setToolTipText(Messages.toolbar_tooltipNewContainer);
        applyImage("icons/toolbar/container.png");
        this.window = window;
    }

    @Override
    public void run() {
        Shell shell = window.getShell();
        AddContainerDialog addContainerDialog = new AddContainerDialog(shell);
        addContainerDialog.open();
    }


}
