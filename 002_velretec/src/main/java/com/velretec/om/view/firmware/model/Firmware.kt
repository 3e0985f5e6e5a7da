/*
 * Holds one firmware entry with its hardware and firmware ids, source-version bounds, file name,
 * named timeouts and nested child entries; unset ids default to -1.
 */
package com.velretec.om.view.firmware.model

/**
 * Firmware description: hardware and firmware type, versions, file, timeouts and child firmwares.
 */
data class Firmware(
    val hwType: Long = -1,
    val hwVer: Long = -1,
    val fwType: Long = -1,
    val fwVer: String = "",
    val minSrcVer: String? = null,
    val maxSrcVer: String? = null,
    val fwFile: String = "",
    val timeout: MutableMap<String, Int> = HashMap(),
    var childFirmwares: MutableList<Firmware> = ArrayList()
) {
    /**
     * Replaces the data class's generated text, leaving out minSrcVer, maxSrcVer and
     * childFirmwares, so printing a parent never prints its nested children.
     */
    override fun toString(): String {
        val b = StringBuilder()
        b.append("[")
        b.append("hwType=").append(hwType)
        b.append(", hwVer=").append(hwVer)
        b.append(", fwType=").append(fwType)
        b.append(", fwVer=").append(fwVer)
        b.append(", fwFile=").append(fwFile)
        b.append(", timeout=").append(timeout)
        b.append("]")
        return b.toString()
    }
}
