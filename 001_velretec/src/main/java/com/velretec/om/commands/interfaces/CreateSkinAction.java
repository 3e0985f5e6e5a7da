/*
 * Makes sure a "skins" folder exists under the manager home path, then opens SkinManagerWizard in
 * a non-blocking dialog with the Finish button hidden and Cancel labelled Close.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.AppSettings;
import com.velretec.vb.skin2.SkinManagerWizard;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Opens the skin manager wizard.
 */
public class CreateSkinAction extends ImageAction {
    private final IWorkbenchWindow window;
    private static final Logger logger = Logger.getLogger(CreateSkinAction.class);

    public CreateSkinAction(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.vb.createSkin");
        setText(Messages.toolbar_lblSkins);
        setToolTipText(Messages.toolbar_tooltipSkins);
        applyImage("icons/toolbar/skins.png");

        this.window = window;
    }

    @Override
    public void run() {
        boolean valid = true;

        IPath path = AppSettings.getHomeManagerPath().append("skins");
        // mkdir creates only the last folder level; if it fails, the error is logged and the
        // wizard still opens.
        if (!path.toFile().exists()) {
            valid = path.toFile().mkdir();
        }

        if (valid == false) {
        	logger.error("Error while creating directory to the skins.");
        }

        final SkinManagerWizard skinManagerWizard = new SkinManagerWizard();
        CustomWizardDialog dialog = new CustomWizardDialog(window.getShell(), skinManagerWizard, WindowId.HIDDEN_FEATURE_WINDOW);
        // Because open does not block, the button changes below are applied to a dialog that is
        // already on screen.
        dialog.setBlockOnOpen(false);

        dialog.create();
        dialog.open();
        dialog.setButtonVisible(IDialogConstants.FINISH_ID, false);
        dialog.setButtonText(IDialogConstants.CANCEL_ID, Messages.common_lblClose);
    }
}
