package com.velretec.om.view.firmware.model

/**
 * Device type.
 *
 * @property hwType hardware type
 * @property hwVersion hardware version
 * @property fwType firmware type
 */
data class DeviceType(
    val hwType: Long,
    val hwVersion: Long,
    val fwType: Long
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var typeName: String? = null
    override fun toString(): String {
        return "$typeName ($hwType-$hwVersion-$fwType)"
    }
}
