/*
 * Handles a click on the background editor's button by opening a BackgroundTextWizard in a custom
 * wizard dialog on the application shell. The wizard is built around the editor itself.
 */
package com.velretec.vb.properties.editors;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.properties.skinwizard.BackgroundTextWizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

// listener
class BackgroundEditorListener extends SelectionAdapter {

    final BackgroundPropertyEditor editor;

    BackgroundEditorListener(BackgroundPropertyEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // open new wizard
        BackgroundTextWizard wizard = new BackgroundTextWizard(editor);
        CustomWizardDialog dialog = new CustomWizardDialog(AppContext.getInstance().getShell(), wizard,
                                                            WindowId.BACKGROUND_COLOR_CHOOSER);
        // create() runs before open() so the dialog's shell and pages exist. The return code of
        // open() is not checked, so this listener never changes the editor's value itself.
        dialog.create();
        dialog.open();
    }
}
