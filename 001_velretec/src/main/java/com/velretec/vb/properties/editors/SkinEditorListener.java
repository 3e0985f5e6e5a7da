/*
 * Handles the skin editor's button. When the editor has no skin name, it shows a warning and
 * stops. Otherwise it opens a SkinChooserWizard seeded with that name and the current
 * SkinProperties. Only when the dialog ends with OK does it build a new SkinProperties from the
 * wizard's choice and mark the editor dirty.
 */
package com.velretec.vb.properties.editors;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.properties.model.SkinProperties;
import com.velretec.vb.properties.skinwizard.SkinChooserWizard;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

//listener
class SkinEditorListener extends SelectionAdapter {

    final SkinPropertyEditor editor;

    SkinEditorListener(SkinPropertyEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // open new wizard
        Shell shell = AppContext.getInstance().getShell();

        // Sprawdzenie czy nazwa skina została poprawnie ustawiona.
        if (editor.skinName == null || editor.skinName.isEmpty()) {
            CustomMessageDialog.showWarning(shell, Messages.message_cantsetskin_lblTitle,
                                            Messages.message_cantsetskin_lblMessage);
            return;
        }
        SkinChooserWizard wizard = new SkinChooserWizard(editor.skinName, editor.skinProperties);
        CustomWizardDialog dialog = new CustomWizardDialog(shell, wizard, WindowId.HIDDEN_FEATURE_WINDOW);
        dialog.create();
        // Cancelling or closing the dialog returns without changing the editor.
        if (dialog.open() != Window.OK) {
            return;
        }

        // ustawienie propertisów z wybranym skinem
        editor.skinProperties = new SkinProperties();
        editor.skinProperties.setSkinType(wizard.getSkinProperties().getSkinType());
        editor.skinProperties.setSkinName(wizard.getSkinProperties().getSkinName());
        editor.markDirty();
    }
}
