/*
 * Opens a font chooser seeded with the font and colour of row.value, the row's starting value, so
 * reopening never starts from the last pick. When a font is chosen, a fresh FontProperties with
 * that font and the dialog's colour becomes the row's originalValue. Because the new object is not
 * row.value, PropertyRow.isChanged then reports a change, and getValue returns the new object.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.FontChooserDialog;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.properties.model.FontProperties;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Shell;

class FontButtonListener extends SelectionAdapter {

  final PropertyRow row;

  FontButtonListener(PropertyRow row) {
    this.row = row;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    FontProperties fontProperty = (FontProperties) row.value;
    Shell active = AppContext.getInstance().getShell();
    FontChooserDialog fontDialog = new FontChooserDialog(active, WindowId.FONT_DIALOG);
    fontDialog.setColor(fontProperty.getColor());
    fontDialog.setFontData(fontProperty.getFontData());
    fontDialog.open();
    FontData fontData = fontDialog.getFontData();
    // A null font data means nothing was chosen; originalValue keeps whatever object it held
    // before.
    if (fontData == null){
      return;
    }
    row.originalValue = new FontProperties();
    ((FontProperties)row.originalValue).setFontData(fontData);
    ((FontProperties)row.originalValue).setColor(fontDialog.getColor());
  }
}
