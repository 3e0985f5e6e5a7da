/*
 * Column labels giving a serial number as text: getSerialNumber2 for a connection, the module's
 * serial number for a module change, and N/A for any other row.
 */
package com.velretec.om.clu.diff.label;

import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.clu.diff.ModuleChange;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class SerialNumberLabelProvider extends ColumnLabelProvider {
  @Override
  public String getText(Object element) {
    if (element instanceof CluConnection) {
      CluConnection clu = (CluConnection) element;
      return String.valueOf(clu.getSerialNumber2());
    } else if (element instanceof ModuleChange) {
      ModuleChange item = (ModuleChange) element;
      return String.valueOf(item.getModule().getSerialNumber());
    } else {
      return "N/A";
    }
  }
}
