/*
 * Computes once, at construction, how the modules a CLU connection reports differ from the modules
 * of its current project CLU, matching by serial number. It offers the whole list plus one
 * filtered list per change type.
 */
package com.velretec.om.clu.diff;

import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.model.iomodules.ModuleDevice;

import java.util.ArrayList;
import java.util.List;

public class ModuleChanges {

  private final List<ModuleChange> changes;

  public ModuleChanges(CluConnection clu) {
    changes = computeChanges(clu);
  }

  public List<ModuleChange> getChanges() {
    return changes;
  }

  private List<ModuleChange> computeChanges(CluConnection clu) {

    List<ModuleChange> result = new ArrayList<>();
    // A null connection gives an empty list.
    if (clu == null) {
      return result;
    }
    List<ModuleDevice> current;
    // Without a current CLU, every connected module becomes ADDED and none becomes REMOVED.
    if (clu.getCurrentClu() != null) {
      current = clu.getCurrentClu().getModules();
    } else {
      current = new ArrayList<>();
    }
    List<ModuleDevice> warm = clu.getConnectedModules();

    // Each connected module gets one entry per active current module with its serial number,
    // marked CHANGED or UNCHANGED by equals, so two active matches give two entries. With no
    // active match it is ADDED.
    for (ModuleDevice moduleWarm : warm) {
      boolean moduleContainedInCold = false;
      for (ModuleDevice moduleCold : current) {
        if (moduleCold.isActive() && moduleWarm.getSerialNumber() == moduleCold.getSerialNumber()) {
          moduleContainedInCold = true;
          if (!moduleWarm.equals(moduleCold)) {
            result.add(new ModuleChange(clu, moduleWarm, ChangeType.CHANGED));
          } else {
            result.add(new ModuleChange(clu, moduleWarm, ChangeType.UNCHANGED));
          }
        }
      }
      if (!moduleContainedInCold) {
        result.add(new ModuleChange(clu, moduleWarm, ChangeType.ADDED));
      }
    }

    // Active current modules whose serial number no connected module has are REMOVED.
    for (ModuleDevice moduleCold : current) {
      if (moduleCold.isActive()) {
        boolean moduleCopied = false;
        for (ModuleDevice moduleWarm : warm) {
          if (moduleCold.getSerialNumber() == moduleWarm.getSerialNumber()) {
            moduleCopied = true;
          }
        }
        if (!moduleCopied) {
          result.add(new ModuleChange(clu, moduleCold, ChangeType.REMOVED));
        }
      }
    }
    return result;
  }

  /**
   * Each getter rescans the list and returns a new list in the same order.
   */
  public List<ModuleDevice> getRemoved() {
    List<ModuleDevice> changed = new ArrayList<>();
    for (ModuleChange change : changes) {
      if (change.getChangeType() == ChangeType.REMOVED) {
        changed.add(change.getModule());
      }
    }
    return changed;
  }

  public List<ModuleDevice> getChanged() {
    List<ModuleDevice> changed = new ArrayList<>();
    for (ModuleChange change : changes) {
      if (change.getChangeType() == ChangeType.CHANGED) {
        changed.add(change.getModule());
      }
    }
    return changed;
  }

  public List<ModuleDevice> getUnchanged() {
    List<ModuleDevice> changed = new ArrayList<>();
    for (ModuleChange change : changes) {
      if (change.getChangeType() == ChangeType.UNCHANGED) {
        changed.add(change.getModule());
      }
    }
    return changed;
  }

  public List<ModuleDevice> getAdded() {
    List<ModuleDevice> changed = new ArrayList<>();
    for (ModuleChange change : changes) {
      if (change.getChangeType() == ChangeType.ADDED) {
        changed.add(change.getModule());
      }
    }
    return changed;
  }

}
