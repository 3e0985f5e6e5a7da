/*
 * Models a device in the firmware upgrade tree: its type codes, address and serial number, its
 * parent and child links, and JavaFX properties that the view binds for connection, status,
 * selection, enabled state and firmware versions. Plain Kotlin accessors wrap each property, so
 * code can read and write values while bound controls update. Choosing a target firmware also
 * rewrites the target version. Equality rests only on the serial number.
 */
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
    /** A device of the given type codes (the form the workbench context builds its CLUs in). */
    constructor(hwType: Long, hwVersion: Long, fwType: Long, typeName: String?, ipAddress: String, serialNumber: Long,
                childDevices: List<FwDevice>, parentDevice: FwDevice?, telnetEnabled: Boolean)
            : this(DeviceType(hwType, hwVersion, fwType).also { it.typeName = typeName }, ipAddress, serialNumber,
                   childDevices, parentDevice, telnetEnabled)

    /**
     * These type codes are read through the current type, so reassigning type changes all of them
     * at once.
     */
    val hwType: Long get() = type.hwType
    val hwVersion: Long get() = type.hwVersion
    val fwType: Long get() = type.fwType
    val typeName: String? get() = type.typeName

    /** Firmware chosen for the upgrade (null: none); setting it also sets the target version. */
    val targetFirmwareProperty = SimpleObjectProperty<Firmware?>(null)

    var targetFirmware: Firmware?
        get() = targetFirmwareProperty.get()
        set(firmware) {
            targetFirmwareProperty.set(firmware)
            // Keeps the version property in step with the chosen firmware; clearing the firmware
            // yields a version built from null.
            targetFwVersionProperty.set(FwVersion(firmware?.fwVer))
        }

    fun toTypeString(): String = type.toString()

    /** Same hardware type, hardware version and firmware type. */
    fun hasSameType(other: FwDevice): Boolean = type == other.type

    val connectedProperty = SimpleBooleanProperty(false)
    val statusProperty = SimpleStringProperty("");
    val selectedProperty = SimpleBooleanProperty(false)
    /**
     * Starts true, so a new device begins disabled.
     */
    val disabledProperty = SimpleBooleanProperty( true)
    /**
     * Both versions start as a version built from null rather than as a null property value.
     */
    val sourceFwVersionProperty = SimpleObjectProperty(FwVersion(null))
    val targetFwVersionProperty = SimpleObjectProperty(FwVersion(null))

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

    /**
     * Setting this directly leaves targetFirmware untouched, so the two can differ.
     */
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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals an FwDevice.
        if (javaClass != other?.javaClass) return false

        other as FwDevice

        // Two devices with the same serial number are equal even if their type or address differ;
        // hashCode uses the same field to stay consistent.
        if (serialNumber != other.serialNumber) return false

        return true
    }

    override fun hashCode(): Int {
        return serialNumber.hashCode()
    }

}
