/*
 * Column labels giving the IP address of the CLU behind a connection, or behind the connection a
 * module change belongs to, and N/A for any other row.
 */
package com.velretec.om.clu.diff.label;

import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.clu.diff.ModuleChange;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class IpAddressLabelProvider extends ColumnLabelProvider {
  @Override
  public String getText(Object element) {
    if (element instanceof CluConnection) {
      CluConnection clu = (CluConnection) element;
      return clu.getClu().getIpAddress();
    } else if (element instanceof ModuleChange) {
      ModuleChange item = (ModuleChange) element;
      return item.getClu().getClu().getIpAddress();
    } else {
      return "N/A";
    }
  }
}
