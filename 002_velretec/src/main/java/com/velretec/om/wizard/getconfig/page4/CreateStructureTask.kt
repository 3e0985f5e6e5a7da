/*
 * Builds Device entity trees for a list of devices by fetching each device's DeviceInfo over HTTPS
 * and converting it with ConfigCreator. call handles the devices in list order: for each one,
 * getDeviceInfo downloads and parses the info, then updateConfigRecursive walks it depth-first. It
 * creates a parent Device before its children so each child can be linked to it. The task yields
 * no value, and call returns null.
 */
package com.velretec.om.wizard.getconfig.page4

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.common.io.CharStreams
import com.velretec.clu.model.DeviceInfo
import com.velretec.om.core.IAppContext
import com.velretec.om.core.data.entity.Device
import com.velretec.om.wizard.common.https.JerseyHttpClientFactory
import com.velretec.om.wizard.getconfig.common.CluService
import com.velretec.om.wizard.getconfig.common.DeviceGui

import java.io.InputStream
import java.io.InputStreamReader

import javafx.concurrent.Task

import javax.ws.rs.client.WebTarget

import org.apache.log4j.Logger

class CreateStructureTask(
    val deviceGuiList : List<DeviceGui>,
    val appContext : IAppContext
) :Task<Void>(){
    private val logger = Logger.getLogger(CreateStructureTask::class.java)
    var configCreator = ConfigCreator(DeviceModel())

    override fun call(): Void? {
        deviceGuiList.forEach {
            val deviceInfo = getDeviceInfo(it)
            updateConfigRecursive(deviceInfo, null)
        }

        return null
    }

    private fun updateConfigRecursive(deviceInfo: DeviceInfo, parentDevice: Device?) {
        // The parent is created first so the recursive calls for its childDevices can link to it.
        val device = createUpdateDevice(deviceInfo, parentDevice)
        if (deviceInfo.childDevices != null) {
            for (childDevice in deviceInfo.childDevices!!) {
                updateConfigRecursive(childDevice, device)
            }
        }
    }

    private fun createUpdateDevice(deviceInfo: DeviceInfo, parentDevice: Device?): Device {
        var device = getExistingDevice(deviceInfo)
        if (device == null) {
            device = configCreator.createDevice(deviceInfo)
            if (parentDevice != null) {
                // The link is set in both directions: the child joins the parent's childDevices
                // and records the parent.
                parentDevice.childDevices.add(device)
                device.parentDevice = parentDevice
            }
        }
        return device!!
    }


    private fun getExistingDevice(deviceInfo: DeviceInfo): Device? {
        return null
    }


    /**
     * GETs the info endpoint with the device password as the API key header; a 2xx response with a
     * body is read fully and parsed by Jackson into DeviceInfo. A non-2xx status or a null body
     * falls through to an empty DeviceInfo, while request or parse exceptions propagate.
     */
    private fun getDeviceInfo(device: DeviceGui): DeviceInfo {
        val client = JerseyHttpClientFactory.getJerseyHTTPSClient()

        try {
            val target: WebTarget = client.target(CluService.getBaseUrl(device)).path(CluService.ENDPOINT_CLU_INFO)
            logger.info("Request $target")
            val response = target.request("application/octet-stream")
                .header(CluService.HEADER_X_API_KEY, device.password.get()).get()
            if (response.status in 200..299) {
                val resultObject: InputStream? = response.readEntity(InputStream::class.java)
                if (resultObject != null) {
                    val inputStreamReader = InputStreamReader(resultObject)
                    val configJsonString: String = CharStreams.toString(inputStreamReader)
                    val mapper = ObjectMapper()
                    return mapper.readValue(configJsonString, DeviceInfo::class.java)
                }
            }
        } finally {
            // Runs on success, on fallthrough and on exceptions alike, so the client is closed in
            // every case.
            client.close()
        }
        return DeviceInfo()
    }
}
