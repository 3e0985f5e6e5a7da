/*
 * Pairs one module with the CLU connection it was found on and the kind of difference, and can
 * also hold a replacement module that is set later.
 */
package com.velretec.om.clu.diff;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

public class ModuleChange {

  private final ModuleDevice module;
  private final CluConnection clu;
  private final ChangeType changeType;
  /**
   * Null until setReplacement is called; the other fields are fixed at construction.
   */
  private ModuleDevice replacement;

  public ModuleChange(CluConnection clu, ModuleDevice module, ChangeType changeType) {
    this.clu = clu;
    this.module = module;
    this.changeType = changeType;
  }

  public CluConnection getClu() {
    return clu;
  }

  public ModuleDevice getModule() {
    return module;
  }

  public ChangeType getChangeType() {
    return changeType;
  }

  /**
   * Looks the module's serial number up in the connection's project CLU and returns the match only
   * if it is active, otherwise null.
   */
  public ModuleDevice findActiveModule() {
    CLU clu = getClu().lookupClu();
    if (clu != null) {
      ModuleDevice active = clu.getModuleById(module.getSerialNumber());
      if (active != null && active.isActive()) {
        return active;
      }
    }

    return null;
  }

  public boolean hasNoModuleType() {

    return CLUIOMInterface.getInstance().getModuleGroup(getModule()) == null;
  }

  public void setReplacement(ModuleDevice module) {
    this.replacement = module;
  }

  public ModuleDevice getReplacement() {
    return this.replacement;
  }

  public boolean isAdded() {
    return changeType == ChangeType.ADDED;
  }

}
