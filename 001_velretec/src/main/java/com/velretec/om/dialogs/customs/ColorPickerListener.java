/*
 * Opens a system color picker seeded with the preview label's current background. It stores the
 * chosen RGB in the font dialog and repaints the preview with a new Color, writing the dialog's
 * shared color and previewColor fields directly.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.Messages;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Label;

class ColorPickerListener extends SelectionAdapter
{
    final FontChooserDialog fontDialog;
    private final Label preview;

    ColorPickerListener(FontChooserDialog fontDialog, Label preview)
    {
        this.fontDialog = fontDialog;
        this.preview = preview;
    }

    @Override
    public void widgetSelected(SelectionEvent widgetEvent)
    {
        ColorDialog dialog = new ColorDialog(fontDialog.getShell());
        dialog.setRGB(preview.getBackground().getRGB());
        dialog.setText(Messages.window_fontDialog_lblColorDialogTitle);
        fontDialog.color = dialog.open();

        // Only a confirmed choice replaces the preview, since open returns null when the picker is
        // cancelled.
        if (fontDialog.color != null)
        {
            // The old Color is disposed before it is replaced because SWT colors hold native
            // resources. The label's dispose listener later frees whichever Color is current at
            // that point.
            fontDialog.previewColor.dispose();
            fontDialog.previewColor = new Color(AppContext.getWindow().getWorkbench().getDisplay(), fontDialog.color);
            preview.setBackground(fontDialog.previewColor);
        }
    }
}
