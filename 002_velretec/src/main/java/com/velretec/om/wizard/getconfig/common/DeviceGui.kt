package com.velretec.om.wizard.getconfig.common

import java.net.InetAddress

import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleStringProperty

/**
 * GUI class representing single CLU in all wizard pages.
 */
class DeviceGui(
    /** Unique serial number. */
    val serialNumber: Long
) {

    /** True if device has been selected by the user. */
    var selected = SimpleBooleanProperty(true)

    /** Device password. */
    var password = SimpleStringProperty("")

    /** Tells if entered password is valid */
    var passwordValid = SimpleBooleanProperty(true)

    /** CLU IP address. */
    lateinit var ipAddress: InetAddress

    /** CLU nice name. */
    var name = "N/A"

    /** CLU type. */
    var deviceType = "N/A"

    /** Additional properties related to CLU. */
    var propertiesMap = HashMap<String, String>()

    /**
     * Identity is the serial number alone, so the same CLU found at another address or under
     * another name is equal to the earlier entry.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DeviceGui) {
            serialNumber == other.serialNumber
        } else {
            super.equals(other)
        }
    }

    /**
     * Must stay consistent with equals, which compares serialNumber only.
     */
    override fun hashCode(): Int {
        return serialNumber.hashCode()
    }
}
