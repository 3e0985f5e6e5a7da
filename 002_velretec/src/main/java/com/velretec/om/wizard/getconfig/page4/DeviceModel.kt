/*
 * Supplies meta models to ConfigCreator; each lookup ignores its arguments and returns a freshly
 * constructed MetaDevice or MetaDeviceObject.
 */
package com.velretec.om.wizard.getconfig.page4

import com.velretec.device.model.MetaDevice
import com.velretec.device.model.MetaDeviceObject

class DeviceModel() {
    fun getMetaDevice(hwType: Long?, hwVersion: Long?, fwType: Long?, fwApiVersion: Long?): MetaDevice {
        return MetaDevice()
    }

    fun getMetaDeviceObject(typeName: String): MetaDeviceObject {
        return MetaDeviceObject()
    }
}
