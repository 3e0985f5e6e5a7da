/*
 * Opens an SWT font dialog seeded with the editor's current font data and color. On OK, it stores
 * the choice in the editor as a new FontProperties and marks the editor dirty.
 */
package com.velretec.vb.properties.editors;

import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.properties.model.FontProperties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.FontDialog;

//listener
class FontEditorListener extends SelectionAdapter {
    final FontPropertyEditor editor;

    FontEditorListener(FontPropertyEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // font dialog
        FontDialog dlg = new FontDialog(AppContext.getInstance().getShell(), SWT.NONE);
        // zaciąganie ustawień szryftów z property
        dlg.setFontList(new FontData[] {editor.fontProperties.getFontData()});
        dlg.setRGB(editor.fontProperties.getColor());

        // open
        FontData fontData = dlg.open();
        // open() returns null when the dialog is cancelled, and the editor's value is then left
        // untouched.
        if (fontData == null) {
            return;
        }
        // create property
        editor.fontProperties = new FontProperties();
        editor.fontProperties.setFontData(fontData);
        editor.fontProperties.setColor(dlg.getRGB());
        editor.markDirty();

    }
}
