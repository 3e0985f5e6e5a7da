/*
 * Keeps a confirmation dialog's OK button in step with a checkbox. Each selection event reads the
 * box's current state and passes it to the dialog, so OK is enabled only while the box is ticked.
 */
package com.velretec.om.dialogs.customs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class CheckboxSelectionListener extends SelectionAdapter
{
    final CheckedConfirmDialog dialog;
    private final Button checkbox;

    CheckboxSelectionListener(CheckedConfirmDialog dialog, Button checkbox)
    {
        this.dialog = dialog;
        this.checkbox = checkbox;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionEvent)
    {
        if (checkbox.getSelection())
        {
            dialog.setOkEnabled(true);
        }
        else
        {
            dialog.setOkEnabled(false);
        }
    }
}
