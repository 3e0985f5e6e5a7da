/*
 * Serializable base class whose toString returns an empty string unless a subclass overrides it.
 */
package com.velretec.om.mobile.entity.widget.objects;

import java.io.Serializable;

public abstract class AbstractWidgetObject implements Serializable {

  public AbstractWidgetObject() {

  }
  
  @Override
  public String toString() {
    
    return "";
  }

}
