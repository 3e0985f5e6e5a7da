package com.velretec.om.net.protocol;

import com.velretec.om.model.DeviceModel;

import java.util.Comparator;

/**
 * A raw Comparator using DeviceModel's natural order. Arguments that are not DeviceModel fail with
 * ClassCastException.
 */
class DeviceModelComparator implements Comparator {
  
  final DeviceManager owner;

  DeviceModelComparator(DeviceManager owner) {
    this.owner = owner;
  }


  
  public int compareModels(DeviceModel arg0, DeviceModel arg1) {
    return arg0.compareTo(arg1);
  }

  @Override
  public int compare(Object arg0, Object arg1) {
    return compareModels((DeviceModel) arg0, (DeviceModel) arg1);
  }

}
