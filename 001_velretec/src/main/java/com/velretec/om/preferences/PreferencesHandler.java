/*
 * Opens the workbench preference dialog on the active window's shell, limited to the Object
 * Manager preference page, and relabels its default button before showing it.
 */
package com.velretec.om.preferences;

import com.velretec.Messages;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

public class PreferencesHandler extends AbstractHandler {

    public PreferencesHandler() {
        // empty
    }

    public Object execute(final ExecutionEvent event) throws ExecutionException {
        // The page id and the single entry of the displayed-ids filter are both the page class
        // name, so only that page is listed.
        final PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getShell(), ObjectManagerPreferences.class.getName(),
                new String[] { ObjectManagerPreferences.class.getName() }, null, 1);
        // Done before open, so the button shows the Apply text from the start.
        Button defaultButton = dialog.getShell().getDefaultButton();
        if (defaultButton != null) {
            defaultButton.setText(Messages.apply);
        }
        if (dialog != null) {
            dialog.open();
        }

        return null;
    }

}
