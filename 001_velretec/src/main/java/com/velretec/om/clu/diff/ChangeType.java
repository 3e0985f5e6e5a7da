/*
 * Lists the kinds of module difference, each with a code that orders them in sort keys.
 */
package com.velretec.om.clu.diff;

public enum ChangeType {
  ADDED(0),
  CHANGED(1),
  REMOVED(2),
  UNCHANGED(3);

  private final Integer code;

  private ChangeType(Integer sortKey) {
    this.code = sortKey;
  }

  public Integer getCode() {
    return code;
  }
}
