/*
 * Orders module changes by a text key. The change type code comes first, so ADDED, CHANGED,
 * REMOVED and UNCHANGED group in that order. Next comes the device name, or UNKNOWN_MODULE when
 * the module group or device lookup fails, and then the serial number.
 */
package com.velretec.om.clu.diff;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfDevice;
import com.velretec.om.cluInterface.IfModuleGroup;

import java.util.Comparator;

/**
 * This Class compares two ModuleChange instances, based on the difference sort key
 */

public class ModuleChangeComparator implements Comparator {

  private static ModuleChangeComparator instance = null;

  private ModuleChangeComparator() {
  }

  public int compareChanges(ModuleChange a, ModuleChange b) {
    return sortKey(a).compareTo(sortKey(b));
  }

  /**
   * Codes are the single digits 0 to 3, so the first character alone decides the group. For
   * example, an added module named Relay with serial 7 gets the key 0Relay7, and within a group
   * names then serials compare as text.
   */
  private String sortKey(ModuleChange altered) {
    StringBuilder moduleSortKey = new StringBuilder();
    // Sort first by ModuleChangeType
    moduleSortKey.append(altered.getChangeType().getCode());
    IfModuleGroup unique = CLUIOMInterface.getInstance().getModuleGroup(altered.getModule());
    IfDevice entry = CLUIOMInterface.getInstance().getDevice(altered.getModule());
    if (unique != null && entry != null) {
      // Sort by Modul Name
      moduleSortKey.append(entry.getName());
    } else {
      moduleSortKey.append("UNKNOWN_MODULE");
    }

    // Sort by serial number
    moduleSortKey.append(altered.getModule().getSerialNumber());
    return moduleSortKey.toString();
  }

  public static synchronized ModuleChangeComparator getInstance() {
    if (instance == null) {
      instance = new ModuleChangeComparator();
    }

    return instance;
  }

  @Override
  public int compare(Object e1, Object e2) {
    return compareChanges((ModuleChange) e1, (ModuleChange) e2);
  }

}
