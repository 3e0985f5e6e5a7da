/*
 * Describes the TLV types a SmartStart code can carry, each with an id, a display name and a
 * criticality flag.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums

@Suppress("unused")
enum class TLVType(val id: Int, val typeName: String, private val criticality: Boolean) {
    PRODUCT_TYPE(0, "Product type", false),
    PRODUCT_ID(1, "Product id", false),
    MAX_INCLUSION_REQUEST_INTERVAL(2, "max inclusion request interval", false),
    UUID16(3, "UUID16", false),
    NAME(50, "Name", false),
    LOCATION(51, "Location", false),
    SMART_START_INCLUSION_SETTING(52, "SmartStart Inclusion Setting", true),
    ADVANCED_JOINING(53, "Advanced Joining", true),
    BOOTSTRAPPING_MODE(54, "Bootstrapping Mode", true),
    NETWORK_STATUS(55, "Network Status", false);

    /**
     * Puts the id in the upper bits and the criticality in bit 0. For example,
     * SMART_START_INCLUSION_SETTING (52, critical) gives 52 shl 1 or 1 = 105, and NAME (50) gives
     * 100.
     */
    val binaryField: Int
        get() {
            val criticalFlag = if (criticality) 0b1 else 0b0
            return id.shl(1).or(criticalFlag)
        }
}
