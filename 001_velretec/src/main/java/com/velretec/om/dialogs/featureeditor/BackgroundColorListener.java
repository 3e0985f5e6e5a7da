/*
 * Opens a background wizard dialog when the control is selected, starting from the row's current
 * value. If the dialog is confirmed, the wizard's property is written back into the row's
 * originalValue.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.utils.save.AppContext;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.vb.properties.model.BackgroundProperty;
import com.velretec.vb.properties.skinwizard.BackgroundWizard;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class BackgroundColorListener extends SelectionAdapter {
    final PropertyRow owner;

    BackgroundColorListener(PropertyRow owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent arg0) {
        // The cast requires owner.originalValue to hold a BackgroundProperty at click time. Any
        // other type throws ClassCastException before the dialog opens.
        BackgroundWizard wizard = new BackgroundWizard(((BackgroundProperty) owner.originalValue));
        Shell parent = AppContext.getInstance().getShell();
        CustomWizardDialog dialog = new CustomWizardDialog(parent, wizard, WindowId.BACKGROUND_COLOR_CHOOSER);
        // The dialog's controls are built here, before open is called below.
        dialog.create();

        // Runs after open returns and takes the wizard's property only when the dialog was
        // confirmed.
        if (dialog.open() == Window.OK) {
            owner.originalValue = wizard.getBackgroundProperty();
        }

    }
}
