package com.velretec.om.clu.modulediff;

import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Class represents difference between CLU model be sent and current CLU model
 * in OM.
 */
public class ModuleDiff {

  private List<DeviceDiffEntry> entries;

  /**
   * Entries are built once here; later changes to the CLU model or the command are not reflected.
   */
  public ModuleDiff(CLU clu, CluItem sendCommand) {
    entries = buildEntries(clu, sendCommand);
  }

  public List<DeviceDiffEntry> getEntries() {
    return entries;
  }

  /**
   * Method based on clu and send command model that builds the List of
   * differences.
   * 
   * @param clu
   *          current CLU model, may be null
   * @param sendCommand
   *          command with the devices to be sent, may be null
   * @return list of differences
   */
  private List<DeviceDiffEntry> buildEntries(CLU clu, CluItem sendCommand) {
    List<DeviceDiffEntry> differences = new ArrayList<>();
    // Without a command the diff is empty, even when the CLU model has active devices.
    if (sendCommand == null) {
      return differences;
    }
    // Each device to be sent becomes CHANGED or UNCHANGED if an active CLU device shares its
    // serial number, otherwise ADDED.
    for (ModuleDevice devFromSendCommand : sendCommand.getModules()) {
      if (clu != null) {
        boolean exists = false;
        for (ModuleDevice devFromClu : clu.getModules()) {
          // Inactive CLU devices are ignored, so a device that matches only an inactive one counts
          // as ADDED.
          if (devFromClu.isActive()
              && devFromSendCommand.getSerialNumber() == devFromClu.getSerialNumber()) {
            exists = true;
            // Matching does not stop at the first hit: several active CLU devices with the same
            // serial number give one entry each.
            if (!devFromSendCommand.equals(devFromClu)) {
              differences.add(new DeviceDiffEntry(sendCommand, devFromSendCommand,
                  ChangeType.CHANGED));
            } else {
              differences.add(new DeviceDiffEntry(sendCommand, devFromSendCommand,
                  ChangeType.UNCHANGED));
            }
          }
        }
        if (!exists) {
          differences.add(new DeviceDiffEntry(sendCommand, devFromSendCommand, ChangeType.ADDED));
        }
      } else {
        // Without a CLU model every device to be sent counts as ADDED.
        differences.add(new DeviceDiffEntry(sendCommand, devFromSendCommand, ChangeType.ADDED));
      }
    }
    if (clu != null) {
      // Active CLU devices whose serial number is absent from the command are REMOVED, and the
      // entry holds the CLU's device rather than one from the command.
      for (ModuleDevice devFromClu : clu.getModules()) {
        if (devFromClu.isActive()) {
          boolean exists = false;
          for (ModuleDevice devFromSendCommand : sendCommand.getModules()) {
            if (devFromClu.getSerialNumber() == devFromSendCommand.getSerialNumber()) {
              exists = true;
            }
          }
          if (!exists) {
            differences.add(new DeviceDiffEntry(sendCommand, devFromClu, ChangeType.REMOVED));
          }
        }
      }
    } else {
      return differences;
    }
    return differences;
  }

  /**
   * Helper method extracting a list of removed devices.
   * 
   * @return list of removed devices
   */
  public List<ModuleDevice> getRemoved() {
    // Each helper scans all entries and returns a new list, in entry order.
    List<ModuleDevice> removed = new ArrayList<>();
    for (DeviceDiffEntry entry : entries) {
      if (entry.getChangeType() == ChangeType.REMOVED) {
        removed.add(entry.getDevice());
      }
    }
    return removed;
  }

  /**
   * Helper method extracting a list of changed devices.
   * 
   * @return list of changed devices
   */
  public List<ModuleDevice> getChanged() {
    List<ModuleDevice> changed = new ArrayList<>();
    for (DeviceDiffEntry entry : entries) {
      if (entry.getChangeType() == ChangeType.CHANGED) {
        changed.add(entry.getDevice());
      }
    }
    return changed;
  }

  /**
   * Helper method extracting a list of unchanged devices.
   * 
   * @return list of unchanged devices
   */
  public List<ModuleDevice> getUnchanged() {
    List<ModuleDevice> unchanged = new ArrayList<>();
    for (DeviceDiffEntry entry : entries) {
      if (entry.getChangeType() == ChangeType.UNCHANGED) {
        unchanged.add(entry.getDevice());
      }
    }
    return unchanged;
  }

  /**
   * Helper method extracting a list of devices that were added.
   * 
   * @return list of added devices
   */
  public List<ModuleDevice> getAdded() {
    List<ModuleDevice> added = new ArrayList<>();
    for (DeviceDiffEntry entry : entries) {
      if (entry.getChangeType() == ChangeType.ADDED) {
        added.add(entry.getDevice());
      }
    }
    return added;
  }

  /**
   * Helper method extracting a list of devices present on the CLU now: every device that was not
   * removed.
   * 
   * @return list of active devices
   */
  public List<ModuleDevice> getActiveModules() {
    List<ModuleDevice> active = new ArrayList<>();
    for (DeviceDiffEntry entry : entries) {
      if (entry.getChangeType() != ChangeType.REMOVED) {
        active.add(entry.getDevice());
      }
    }
    return active;
  }
}
