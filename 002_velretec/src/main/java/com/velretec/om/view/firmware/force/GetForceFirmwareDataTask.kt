/*
 * A background `Task` that looks up the CLU device's firmware in the repository and turns each of
 * its child firmwares into a table row for the force-update dialog. The rows are returned sorted
 * by their type label.
 */
package com.velretec.om.view.firmware.force

import com.velretec.om.core.IAppContext
import com.velretec.om.view.firmware.model.Firmware
import com.velretec.om.view.firmware.model.FwDevice
import com.velretec.om.view.firmware.repo.FirmwareRepositoryClient

import javafx.concurrent.Task

class GetForceFirmwareDataTask(val cluDevice: FwDevice, val appContext : IAppContext, val firmwareRepository : FirmwareRepositoryClient)
    : Task<List<ForceFirmwareGui>>() {

    override fun call(): List<ForceFirmwareGui> {
        val firmwareGuiList = ArrayList<ForceFirmwareGui>()

        val cluFirmware = firmwareRepository.findFirmware(cluDevice)

        // If no firmware is found, or it has no child list, the task succeeds with an empty list
        // instead of failing.
        if (cluFirmware?.childFirmwares != null) {
            for (childFirmware in cluFirmware.childFirmwares) {
                firmwareGuiList.add(createFirmwareGui(childFirmware))
            }
        }
        // `sortedBy` returns a new list ordered by the full label string, so rows group by device
        // name first.
        return firmwareGuiList.sortedBy{ it.type }
    }

    private fun createFirmwareGui(firmware: Firmware): ForceFirmwareGui {
        val typeName = appContext.getDeviceName(firmware.hwType, firmware.hwVer, firmware.fwType)
        // For example, a name "X" with hwType 5, hwVer 2 and fwType 3 gives "X (5-2-3)". This
        // label is also the sort key used in `call`.
        val typeString = StringBuilder().append(typeName).append(" (").append(firmware.hwType).append('-').append(firmware.hwVer)
                .append('-').append(firmware.fwType).append(')').toString()

        return ForceFirmwareGui(typeString, firmware.fwVer, firmware)
    }
}
