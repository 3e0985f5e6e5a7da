/*
 * Supplies the discovery tree. Top rows are the connections whose check is enabled and that are
 * missing or have added modules, sorted by CluNameComparator. Each connection's children are its
 * ADDED module changes, sorted by ModuleChangeComparator.
 */
package com.velretec.om.clu.discovery;

import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.clu.diff.ChangeType;
import com.velretec.om.clu.diff.CluNameComparator;
import com.velretec.om.clu.diff.ModuleChange;
import com.velretec.om.clu.diff.ModuleChangeComparator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

public class DiscoveryTreeContentProvider implements ITreeContentProvider {

  @Override
  public Object[] getElements(Object inputElement) {
    // Only an ArrayList input is understood; anything else gives null rather than an empty array.
    if (inputElement instanceof ArrayList) {
      @SuppressWarnings("unchecked")
      List<CluConnection> cluList = (List<CluConnection>) inputElement;
      return cluList.stream()
          .filter(this::isSelectable)
          .sorted(CluNameComparator.getInstance())
          .toArray();
    }
    return null;
  }

  @Override
  public Object[] getChildren(Object parentElement) {
    if (parentElement instanceof CluConnection) {
      CluConnection clu = (CluConnection) parentElement;
      return clu.getModuleGroups().stream()
          .filter(this::isAdded)
          .sorted(ModuleChangeComparator.getInstance())
          .toArray();
    }
    return new Object[0];
  }

  @Override
  public Object getParent(Object element) {
    return null;
  }

  @Override
  public boolean hasChildren(Object element) {
    // Children are computed again on each call; any non-connection element has none.
    return getChildren(element).length > 0;
  }

  /**
   * Example: an enabled connection that is not missing and has only CHANGED modules is hidden,
   * because it has no ADDED ones.
   */
  private boolean isSelectable(CluConnection clu) {
    boolean missing = clu.isMissing();
    boolean added = clu.getModuleGroups().stream()
        .filter(this::isAdded).toArray().length > 0;

    return clu.isCheckEnabled() && (missing || added);
  }

  private boolean isAdded(ModuleChange m) {
    return m.getChangeType() == ChangeType.ADDED;
  }
}
