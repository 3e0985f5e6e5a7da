/*
 * Handles the add button by opening a scheme chooser seeded with the combo text and the objects
 * now listed. If any objects are picked, it shows them in the relations list and saves the scheme
 * through the tab.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

import com.velretec.om.dialogs.customs.SchemaChooserDialog;
import com.velretec.om.model.interfaces.ISpecificTreeObject;

class AddSchemeListener extends SelectionAdapter {
    final UserConfigurationTab tab;

    AddSchemeListener(UserConfigurationTab tab) {
        this.tab = tab;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        // An empty combo means no scheme is chosen, so no chooser opens.
        if (tab.schemeCombo.getText().isEmpty()) {
            return;
        }
        Shell shell = tab.getContext().getShell();
        SchemaChooserDialog schemaChooser =
                new SchemaChooserDialog(shell, tab.schemeCombo.getText(), tab.getRelatedObjects());
        schemaChooser.open();
        List<ISpecificTreeObject> objects = schemaChooser.getSelectedObjects();
        // An empty selection leaves the list and the saved events as they were.
        if (!objects.isEmpty()) {
            tab.showRelatedObjects(objects, false);
            tab.saveScheme();
        }
        super.widgetSelected(e);
    }
}
