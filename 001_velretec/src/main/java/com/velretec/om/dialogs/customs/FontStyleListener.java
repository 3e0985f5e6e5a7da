/*
 * Shared by the bold and italic checkboxes; any toggle makes the font dialog recompute its style
 * from both boxes.
 */
package com.velretec.om.dialogs.customs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FontStyleListener extends SelectionAdapter
{
    final FontChooserDialog dialog;

    FontStyleListener(FontChooserDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        dialog.applyStyle();
    }
}
