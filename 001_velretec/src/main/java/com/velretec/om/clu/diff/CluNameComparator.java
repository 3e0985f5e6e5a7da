/*
 * Orders CLU items by a text key made of the CLU type label, or UNKNOWN_CLU when the type lookup
 * fails, followed by the serial number. getInstance lazily creates one shared instance and hands
 * it out.
 */
package com.velretec.om.clu.diff;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.commands.clu.CluItem;

import java.util.Comparator;

public class CluNameComparator implements Comparator {

  private static CluNameComparator instance = null;

  private CluNameComparator() {

  }

  public int compareClus(CluItem cluConnection, CluItem cluConnection2) {
    return sortKey(cluConnection).compareTo(sortKey(cluConnection2));
  }

  /**
   * Keys compare as text, not as numbers. With equal labels L, serial 100 gives L100, which sorts
   * before L99.
   */
  private String sortKey(CluItem cluConnection) {
    StringBuilder sb = new StringBuilder();
    IfCluType iCLU = CLUIOMInterface.getInstance().findCluType(cluConnection.getClu());
    if (iCLU != null) {
      sb.append(iCLU.getLabel());
    } else {
      sb.append("UNKNOWN_CLU");
    }
    // Sort by serial number
    sb.append(cluConnection.getSerialNumber());
    return sb.toString();
  }

  public static synchronized CluNameComparator getInstance() {
    if (instance == null) {
      instance = new CluNameComparator();
    }

    return instance;
  }

  @Override
  public int compare(Object e1, Object e2) {
    return compareClus((CluItem) e1, (CluItem) e2);
  }


}
