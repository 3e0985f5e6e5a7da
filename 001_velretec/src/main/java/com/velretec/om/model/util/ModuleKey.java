/*
 * Pairs a class type id with an integer index as one value. Its equality and hash code both come
 * from those two fields, so keys holding the same pair match in hash-based collections.
 */
package com.velretec.om.model.util;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

class ModuleKey {
  
  private String classTypeId;
  private int index;
  
  public ModuleKey(String classTypeId, int index) {
    this.classTypeId = classTypeId;
    this.index = index;
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test also returns false for null.
    if (!(object instanceof ModuleKey))
      return false;
    if (this == object)
        return true;
    ModuleKey rhs = (ModuleKey) object;
    return new EqualsBuilder().
        append(classTypeId, rhs.classTypeId).
        append(index, rhs.index).isEquals();
  }
  
  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(classTypeId).
        append(index).
        hashCode();
  }
  
}
