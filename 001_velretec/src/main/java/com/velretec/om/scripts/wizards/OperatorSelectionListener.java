/*
 * Shows the value area of an AssignValuePage for every operator except "++" and "--", which take
 * no value.
 */
package com.velretec.om.scripts.wizards;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener for operator selection change event.
 */
class OperatorSelectionListener implements SelectionListener {
   final AssignValuePage page;

   OperatorSelectionListener(AssignValuePage page) {
      this.page = page;
   }

   @Override
   public void widgetSelected(SelectionEvent e) {
      // The list is single-select, and [0] assumes a row is selected when the event fires.
      String selectedOperator = page.operatorList.getSelection()[0];
      // increment and decrement take no value
      boolean visible = !"++".equals(selectedOperator); //$NON-NLS-1$
      visible = visible && !"--".equals(selectedOperator); //$NON-NLS-1$
      page.parameterArea.setVisible(visible);

   }

   /**
    * Default selection, such as a double-click, leaves visibility unchanged.
    */
   @Override
   public void widgetDefaultSelected(SelectionEvent e) {
   }
}
