/*
 * Describes one firmware update job for hardware identified by type, version, firmware type and IP
 * address. It holds the matched devices, the target firmware, its bytes, a status and links to
 * parent and child jobs. As a data class, its generated equals, hashCode and copy cover only the
 * six constructor values, so devices, status and the other body properties do not affect equality.
 */
package com.velretec.om.view.firmware.model

data class UpdateJob(
    val hwType: Long,
    val hwVersion: Long,
    val fwType: Long,
    var typeName: String?,
    var ipAddress: String,
    var cluSn: Long
) {
    var devices: List<FwDevice> = mutableListOf()
    var targetFirmware: Firmware = Firmware()
    var childUpdateJob: List<UpdateJob> = mutableListOf()
    var parentUpdateJob: UpdateJob? = null
    var firmwareBytes: ByteArray = ByteArray(0)
    /**
     * Every job starts as PREPARED.
     */
    var status: UpdateStatus = UpdateStatus.PREPARED

    enum class UpdateStatus {
        PREPARED, UPDATED, FAILED, CANCELLED
    }

    /**
     * With no devices it prints the job's own identifying fields; otherwise it prints one line per
     * device, each prefixed with the status when printStatus is true, with no newline after the
     * last.
     */
    fun toString(printStatus: Boolean): String {
        val description = StringBuilder()
        if (devices.isEmpty()) {
            if (printStatus) {
                description.append("[").append(status).append("]")
            }
            description.append("[").append("hwType=").append(hwType).append("")
            description.append(", hwVersion=").append(hwVersion)
            description.append(", fwType=").append(fwType)
            description.append(", ip=").append(ipAddress)
            description.append(", targetFirmware=").append(targetFirmware.fwVer).append("]")
        } else {
            var deviceNumber = 0
            for (device in devices) {
                deviceNumber++
                if (printStatus) {
                    description.append("[").append(status).append("]").append(device)
                    if (deviceNumber < devices.size) {
                        description.append("\n")
                    }
                } else {
                    description.append(device.toString())
                    if (deviceNumber < devices.size) {
                        description.append("\n")
                    }
                }

            }
        }
        return description.toString()
    }

    /**
     * Matches on the hardware type, hardware version, firmware type and IP address only; cluSn and
     * typeName are not compared.
     */
    fun isMatching(fwDevice: FwDevice): Boolean =
        hwType == fwDevice.hwType
                && hwVersion == fwDevice.hwVersion
                && fwType == fwDevice.fwType
                && ipAddress == fwDevice.ipAddress

}
