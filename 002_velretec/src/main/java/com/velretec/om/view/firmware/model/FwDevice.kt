package com.velretec.om.view.firmware.model

import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleObjectProperty
import javafx.beans.property.SimpleStringProperty

class FwDevice(
        var type: DeviceType,
        var ipAddress: String,
        var serialNumber: Long,
        var childDevices: List<FwDevice>,
        var parentDevice: FwDevice? = null,
        var telnetEnabled: Boolean = false)
{
    val connectedProperty = SimpleBooleanProperty(false)
    val statusProperty = SimpleStringProperty("");
    val selectedProperty = SimpleBooleanProperty(false)
    val disabledProperty = SimpleBooleanProperty( true)
    /**
     * Both versions start as FwVersion(null) rather than null, so the non-null getters and
     * toString work before any version is assigned.
     */
    val sourceFwVersionProperty = SimpleObjectProperty(FwVersion(null))
    val targetFwVersionProperty = SimpleObjectProperty(FwVersion(null))

    /**
     * These accessors go through the observable properties, so writes here reach any listeners or
     * bound controls.
     */
    var isConnected: Boolean
                get() = connectedProperty.get()
                set(value) {
                    connectedProperty.set(value)
                }

    var status: String
            get() = statusProperty.get()
            set(status){
                statusProperty.set(status)
            }

    var isSelected: Boolean
                get() = selectedProperty.get()
                set(value) {
                    selectedProperty.set(value)
                }

    var targetFwVersion: FwVersion
        get() = targetFwVersionProperty.get()
        set(targetFwVersion){
            targetFwVersionProperty.set(targetFwVersion)
        }
    var sourceFwVersion: FwVersion
        get() = sourceFwVersionProperty.get()
        set(srcFwVersion) {
            sourceFwVersionProperty.set(srcFwVersion)
        }

    override fun toString(): String {
        val description = StringBuilder()
        description.append("[type=${type.toString()}")
        description.append(", serialNumber=${serialNumber}")
        description.append(", sourceFirmware=${sourceFwVersion.toString()}")
        description.append(", targetFirmware=${targetFwVersion.toString()}")
        description.append(", ip=${ipAddress}]")
        return description.toString()
    }

    /**
     * Equality uses only serialNumber, so instances with different type, IP, children or firmware
     * still compare equal; hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FwDevice

        if (serialNumber != other.serialNumber) return false

        return true
    }

    override fun hashCode(): Int {
        return serialNumber.hashCode()
    }

}
