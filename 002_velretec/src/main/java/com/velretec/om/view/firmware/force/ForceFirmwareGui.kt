/*
 * Pairs a required Firmware with two mutable strings that default to empty.
 */
package com.velretec.om.view.firmware.force

import com.velretec.om.view.firmware.model.Firmware

class ForceFirmwareGui(
  var type: String = "",
  var targetFirmware: String = "",
  var firmware: Firmware,
)
