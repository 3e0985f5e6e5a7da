/*
 * Shows a JavaFX Dialog inside a JFace TrayDialog by placing the dialog pane's scene in an
 * FXCanvas. The SWT shell takes the JavaFX dialog's title, sizes itself from the scene, and closes
 * when the JavaFX dialog asks to close.
 */
package com.velretec.om.mobile.gui;

import javafx.embed.swt.FXCanvas;
import javafx.scene.control.Dialog;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

class FxDialogTrayDialog extends TrayDialog {

    private Dialog<?> dialog;

    public FxDialogTrayDialog(Shell parentShell, Dialog<?> dialog) {
        super(parentShell);
        this.dialog = dialog;
    }

    /**
     * Adds no SWT buttons and sets the bar's vertical margin to zero, leaving button handling to
     * the JavaFX dialog pane; the cast assumes the parent uses a GridLayout.
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        ((GridLayout) parent.getLayout()).marginHeight = 0;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // SizedFxCanvas reports the scene's size, so the SWT dialog area fits the JavaFX content.
        FXCanvas canvas = new SizedFxCanvas(this, parent, SWT.NONE);
        canvas.setScene(dialog.getDialogPane().getScene());

        // Pass close event to SWT dialog
        dialog.setOnCloseRequest(new DialogCloseHandler(this));
        return canvas;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // Without a JavaFX title, the shell keeps whatever text configureShell in the superclass
        // set.
        if (dialog.getTitle() != null) {
            newShell.setText(dialog.getTitle());
        }
    }

}
