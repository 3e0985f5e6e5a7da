/*
 * Maps the version field's binary values to versions; toString returns the display name.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums

enum class Version(val binary: Int, val versionName: String) {
    S2_ONLY(0b000, "S2-only devices"),
    SMART_START(0b001, "Smart Start enabled devices");

    override fun toString(): String = versionName
}
