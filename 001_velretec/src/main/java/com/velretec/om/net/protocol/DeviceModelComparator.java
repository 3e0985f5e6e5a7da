/*
 * Raw Comparator that orders DeviceModel objects by their own compareTo; addDevice sorts with it,
 * and any other argument type throws ClassCastException.
 */
package com.velretec.om.net.protocol;

import com.velretec.om.model.DeviceModel;

import java.util.Comparator;

class DeviceModelComparator implements Comparator {
  
  final DeviceManager owner;

  DeviceModelComparator(DeviceManager owner) {
    this.owner = owner;
  }


  
  public int compareModels(DeviceModel o1, DeviceModel o2) {
    return o1.compareTo(o2);
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareModels((DeviceModel) o1, (DeviceModel) o2);
  }

}
