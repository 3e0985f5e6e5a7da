/*
 * Holds the two flags a confirmed assignment yields, reassign only and change the IP address; both
 * start false.
 */
package com.velretec.om.clu.discovery;

public class AssignmentResult {
  private boolean reassignOnly = false;
  private boolean changeIp = false;

  public void setReassignOnly(boolean reassignOnly) {
    this.reassignOnly = reassignOnly;
  }

  public boolean getReassignOnly() {
    return reassignOnly;
  }

  public void setChangeIp(boolean changeIp) {
    this.changeIp = changeIp;
  }

  public boolean getChangeIp() {
    return changeIp;
  }
}
