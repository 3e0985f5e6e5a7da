/*
 * Lists the security keys a device can request, each with a single-bit flag and the display name
 * that toString returns.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums

@Suppress("unused")
enum class RequestedKey(val binaryField: Int, val requestedKeyName: String) {
    S2_UNAUTHENTICATED(0b01, "S2 Unauthenticated"),
    S2_AUTHENTICATED(0b10, "S2 Authenticated"),
    S2_ACCESS_CONTROL(0b0100, "S2 Access Control"),
    S0(0b10000000, "S0");

    override fun toString(): String = requestedKeyName
}
