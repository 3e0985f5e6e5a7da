/*
 * When an object type is selected in the command editor, rebuilds the command text and stores it
 * as the dialog's current command. It then relabels the tabs for that type and refreshes the item
 * list from the current command.
 */
package com.velretec.om.dialogs;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.types.ObjectType;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ObjectTypeSelectionListener extends SelectionAdapter {

    final CommandEditorDialog dialog;
    private final ObjectType objectType;

    ObjectTypeSelectionListener(CommandEditorDialog dialog, ObjectType objectType) {
        this.dialog = dialog;
        this.objectType = objectType;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        // update current command state
        String command = dialog.buildCommandText(false);
        // Null or empty text keeps the previous current command.
        if (command != null && !command.isEmpty()) {
            dialog.currentCommand = new OMLCommand(command);
        }
        dialog.updateTabLabels(objectType);
        dialog.updateItemList(dialog.currentCommand);
    }
}
