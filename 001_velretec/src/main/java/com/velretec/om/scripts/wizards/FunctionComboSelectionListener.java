package com.velretec.om.scripts.wizards;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * A function chosen in the combo gets its own parameter editor (type and unit of the function);
 * the value typed so far is carried over.
 */
class FunctionComboSelectionListener extends SelectionAdapter {
   final FunctionCallPage page;

   FunctionComboSelectionListener(FunctionCallPage page) {
      this.page = page;
   }

   @Override
   public void widgetSelected(SelectionEvent e) {
      page.updateSignature(page.functionCombo.getText(), page.getExpressionValue());
   }
}
