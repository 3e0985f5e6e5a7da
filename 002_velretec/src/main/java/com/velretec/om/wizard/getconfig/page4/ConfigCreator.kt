/*
 * Turns a DeviceInfo into a new Device entity tree using the meta model held by DeviceModel.
 * createDevice fetches the MetaDevice, then calls createObjectsRecursive for each top-level object
 * ref, which expands instance counts and nested refs into DeviceObjects. createDeviceObject fills
 * each object with blank identity fields, and createAttributes adds one typed attribute per
 * supported meta attribute. All top-level objects go into a single Config that becomes the
 * device's current and only config, while nested objects live only under their parent's
 * childDeviceObjects.
 */
package com.velretec.om.wizard.getconfig.page4

import com.velretec.clu.model.DeviceInfo
import com.velretec.device.model.MetaAttribute
import com.velretec.device.model.MetaBooleanAttribute
import com.velretec.device.model.MetaDevice
import com.velretec.device.model.MetaDeviceObject
import com.velretec.device.model.MetaDeviceObjectRef
import com.velretec.device.model.MetaDoubleAttribute
import com.velretec.device.model.MetaFloatAttribute
import com.velretec.device.model.MetaIntegerAttribute
import com.velretec.device.model.MetaLongAttribute
import com.velretec.device.model.MetaStringAttribute
import com.velretec.om.core.data.entity.Config
import com.velretec.om.core.data.entity.Device
import com.velretec.om.core.data.entity.DeviceObject
import com.velretec.om.core.data.entity.attribute.Attribute
import com.velretec.om.core.data.entity.attribute.BooleanAttribute
import com.velretec.om.core.data.entity.attribute.DoubleAttribute
import com.velretec.om.core.data.entity.attribute.FloatAttribute
import com.velretec.om.core.data.entity.attribute.IntegerAttribute
import com.velretec.om.core.data.entity.attribute.LongAttribute
import com.velretec.om.core.data.entity.attribute.StringAttribute

class ConfigCreator(val deviceModel: DeviceModel) {

    fun createDevice(deviceInfo: DeviceInfo): Device {
        val metaDevice = deviceModel.getMetaDevice(deviceInfo.hardwareType, deviceInfo.hardwareVersion, deviceInfo.firmwareType, deviceInfo.firmwareApiVersion)
        // Side effect: the caller's DeviceInfo gets its type overwritten with the meta device
        // name.
        deviceInfo.type = metaDevice.name
        val device = Device()
        device.hwType = deviceInfo.hardwareType
        device.hwVersion = deviceInfo.hardwareVersion
        // One configuration holds the objects of every ref; it is the device's current one.
        val config = Config()
        config.fwApiVersion = deviceInfo.firmwareApiVersion
        config.device = device
        config.deviceObjects = HashSet()
        // Each top-level ref gets a fresh list, so the loop adds only that ref's instances to the
        // config, never their children.
        for (metaDeviceObjectRef in metaDevice.deviceObjects) {
            val createdObjects = arrayListOf<DeviceObject>()
            createObjectsRecursive(createdObjects, metaDeviceObjectRef)
            // Only the top-level objects receive the config link here; nested children are reached
            // through their parents, and this class never assigns them a config.
            createdObjects.forEach { it.config = config }
            config.deviceObjects.addAll(createdObjects)
        }
        device.currentConfig = config
        // currentConfig and configs share the same Config instance, so a change made through
        // either reference shows in both.
        device.configs = hashSetOf(config)
        return device
    }


    /**
     * Appends every instance of the ref to createdObjects and attaches the instances of nested
     * refs as children of each instance. For instancesCount 2 with one child ref of instancesCount
     * 3, the list gains two objects, each holding three children, so six child objects in total.
     */
    private fun createObjectsRecursive(createdObjects: ArrayList<DeviceObject>, metaDeviceObjectRef: MetaDeviceObjectRef) {
        // The range is exclusive: instancesCount 2 yields two objects (x = 0, 1), each with
        // its own child tree.
        for (x in 0 until (metaDeviceObjectRef.instancesCount)) {
            val deviceObject = createDeviceObject(metaDeviceObjectRef)
            createdObjects.add(deviceObject)
            // A null child list marks a leaf ref; each child ref gets its own list, so children
            // are never added to the caller's createdObjects.
            metaDeviceObjectRef.childDeviceObjects?.forEach {
                val childDeviceObjects = arrayListOf<DeviceObject>()
                createObjectsRecursive(childDeviceObjects, it)
                deviceObject.childDeviceObjects.addAll(childDeviceObjects)
            }
        }
    }

    /**
     * Only type and attributes come from the meta model. Id, name and description are empty,
     * labels and location are empty lists, attributes start as an empty list that createAttributes
     * fills, and deviceType is NONE.
     */
    private fun createDeviceObject(metaDeviceObjectRef: MetaDeviceObjectRef): DeviceObject {
        val deviceObject = DeviceObject()
        deviceObject.setId("")
        deviceObject.type = metaDeviceObjectRef.typeName
        deviceObject.name = ""
        deviceObject.description = ""
        deviceObject.deviceType = DeviceObject.DeviceType.NONE
        deviceObject.labels = listOf()
        deviceObject.location = listOf()
        deviceObject.attributes = arrayListOf()

        // Attributes are looked up by type name, so every instance triggers its own meta object
        // lookup and gets its own attribute objects.
        val typeName = metaDeviceObjectRef.typeName
        createAttributes(deviceObject, typeName)
        return deviceObject
    }


    /**
     * Appends attributes in the order of the meta object's attribute list, each carrying the meta
     * name and its default value as initValue.
     */
    private fun createAttributes(deviceObject: DeviceObject, typeName: String) {
        val metaDeviceObject = deviceModel.getMetaDeviceObject(typeName)
        metaDeviceObject.attributes.forEach {
            var attr: Attribute? = null
            // Meta attribute kinds other than these six leave attr null and are skipped below
            // without error.
            when (it) {
                is MetaStringAttribute -> {
                    val stringAttribute = StringAttribute()
                    stringAttribute.name = it.name
                    stringAttribute.initValue = it.getDefaultValue()
                    attr = stringAttribute
                }
                is MetaIntegerAttribute -> {
                    val integerAttribute = IntegerAttribute()
                    integerAttribute.name = it.name
                    integerAttribute.initValue = it.getDefaultValue()
                    attr = integerAttribute
                }
                is MetaLongAttribute -> {
                    val longAttribute = LongAttribute()
                    longAttribute.name = it.name
                    longAttribute.initValue = it.getDefaultValue()
                    attr = longAttribute
                }
                is MetaDoubleAttribute -> {
                    val doubleAttribute = DoubleAttribute()
                    doubleAttribute.name = it.name
                    doubleAttribute.initValue = it.getDefaultValue()
                    attr = doubleAttribute
                }
                is MetaFloatAttribute -> {
                    val floatAttribute = FloatAttribute()
                    floatAttribute.name = it.name
                    floatAttribute.initValue = it.getDefaultValue()
                    attr = floatAttribute
                }
                is MetaBooleanAttribute -> {
                    val booleanAttribute = BooleanAttribute()
                    booleanAttribute.name = it.name
                    booleanAttribute.initValue = it.getDefaultValue()
                    attr = booleanAttribute
                }
            }
            if (attr != null) {
                deviceObject.attributes.add(attr)
            }
        }
    }



}
