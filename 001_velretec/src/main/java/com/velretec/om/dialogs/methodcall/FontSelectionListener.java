/*
 * Opens the font chooser seeded with the font data and colour of the cell's original value. When
 * the dialog returns a font, pendingValue becomes a new FontProperties with that font and the
 * chosen colour, which PropertyEditorCell.isModified then reports as a change because it compares
 * references.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.om.dialogs.customs.FontChooserDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.properties.model.FontProperties;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Shell;

class FontSelectionListener extends SelectionAdapter{
    final PropertyEditorCell owner;
    FontSelectionListener(PropertyEditorCell owner) {
        super();
        this.owner=owner;
}

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Seeds from value, not pendingValue, so the cell's value must be a FontProperties.
        FontProperties properties = (FontProperties) owner.value; 
        Shell shell = AppContext.getMainWindow().getShell();
        FontChooserDialog dialog = new FontChooserDialog(shell,WindowId.FONT_DIALOG);
        dialog.setFontData(properties.getFontData());        
        dialog.setColor(properties.getColor());
        dialog.open();
        FontData font = dialog.getFontData();
        // A null font leaves pendingValue untouched.
        if (font == null){
            return;
        }
        else{
          owner.pendingValue = new FontProperties();
          ((FontProperties)owner.pendingValue).setFontData(font);
          ((FontProperties)owner.pendingValue).setColor(dialog.getColor());
        }
    }

    
}
