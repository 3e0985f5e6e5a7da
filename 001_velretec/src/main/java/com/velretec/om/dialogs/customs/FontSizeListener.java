/*
 * Copies the size chosen in the font dialog's combo into its FontData height by parsing the
 * selected item's text as an integer.
 */
package com.velretec.om.dialogs.customs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FontSizeListener extends SelectionAdapter
{
    final FontChooserDialog dialog;

    FontSizeListener(FontChooserDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent event)
    {
        dialog.fontData.setHeight(Integer.valueOf(dialog.sizeCombo.getItem(dialog.sizeCombo.getSelectionIndex())));
    }
}
