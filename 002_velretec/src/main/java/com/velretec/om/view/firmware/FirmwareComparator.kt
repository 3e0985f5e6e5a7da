/*
 * Orders Firmware objects by version, wrapping each fwVer in an FwVersion and leaving the ordering
 * to FwVersion's compareTo.
 */
package com.velretec.om.view.firmware

import com.velretec.om.view.firmware.model.Firmware
import com.velretec.om.view.firmware.model.FwVersion

class FirmwareComparator : Comparator<Firmware> {

    companion object {
        var FIRMWARE_COMPARATOR = FirmwareComparator()
    }

    override fun compare(firmwareA: Firmware?, firmwareB: Firmware?): Int {
        val fwVersionA = getFirmwareVersion(firmwareA)
        val fwVersionB = getFirmwareVersion(firmwareB)
        return fwVersionA.compareTo(fwVersionB)
    }

    /**
     * A null firmware still yields an FwVersion built from null, so compare never dereferences a
     * null argument.
     */
    private fun getFirmwareVersion(firmware: Firmware?): FwVersion {
        return if (firmware != null) {
            FwVersion(firmware.fwVer)
        } else {
            FwVersion(null)
        }
    }
}
