/*
 * Column labels naming each tree row: a connection shows its CLU type label, a module change shows
 * the device name, and any other row shows N/A.
 */
package com.velretec.om.clu.diff.label;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfDevice;
import com.velretec.om.cluInterface.IfModuleGroup;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.clu.diff.ModuleChange;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class ModuleNameLabelProvider extends ColumnLabelProvider {
  @Override
  public String getText(Object element) {
    if (element instanceof CluConnection) {
      CluConnection clu = (CluConnection) element;
      // Uses getCluType, while CluNameComparator sorts by findCluType; a missing type shows
      // UNKNOWN_CLU.
      IfCluType entry = CLUIOMInterface.getInstance().getCluType(clu.getClu());
      if (entry != null) {
        return entry.getLabel();
      } else {
        return "UNKNOWN_CLU";
      }
    } else if (element instanceof ModuleChange) {
      ModuleChange item = (ModuleChange) element;
      IfModuleGroup unique = CLUIOMInterface.getInstance().getModuleGroup(item.getModule());
      IfDevice entry = CLUIOMInterface.getInstance().getDevice(item.getModule());
      // Both the module group and the device must resolve, as in ModuleChangeComparator's key;
      // otherwise UNKNOWN_MODULE is shown.
      if (unique != null && entry != null) {
        return entry.getName();
      } else {
        return "UNKNOWN_MODULE";
      }
    } else {
      return "N/A";
    }

  }
}
