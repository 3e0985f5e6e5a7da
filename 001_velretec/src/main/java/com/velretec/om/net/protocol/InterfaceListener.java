package com.velretec.om.net.protocol;

import com.velretec.om.model.DeviceModel;

/**
 * {@link InterfaceListener} interface allows subscribe to receive notification about changes in
 * devices
 * 
 */
public interface InterfaceListener {

  /**
   * Called after a device entry has changed. DeviceManager forwards its own notifications to the
   * listener it holds.
   */
  void onDeviceUpdated(DeviceModel device);
}
