/*
 * Discovers devices on the local network over mDNS and returns them as a list for the wizard,
 * running as a JavaFX background task. call always puts a fixed local placeholder first. It then
 * turns each service of listenerType found within two seconds into a DeviceGui, and skips any
 * service whose properties fail to parse. The result is then merged with the devices the caller
 * passed in.
 */
package com.velretec.om.wizard.getconfig.page1

import com.velretec.om.wizard.getconfig.common.DeviceGui

import java.net.InetAddress

import javafx.concurrent.Task

import javax.jmdns.JmDNS
import javax.jmdns.ServiceInfo

import org.apache.log4j.Logger

internal class FindDevicesTask(localAddress: InetAddress, existDevices: MutableList<DeviceGui> = mutableListOf()) : Task<List<DeviceGui>>() {

    /**
     * Bound to the given local address at construction; this one instance serves both the listing
     * in call and the lookups in completeWithExisting.
     */
    val mdns = JmDNS.create(localAddress)

    var existingDevices = arrayListOf<DeviceGui>()
    private val logger = Logger.getLogger(FindDevicesTask::class.java)
    var listenerType = "_velretec._tcp.local."

    init {
        existingDevices.addAll(existDevices)
    }

    override fun call(): List<DeviceGui> {
        var foundDevices = arrayListOf<DeviceGui>()

        // Placeholder device on the local host, always listed first
        val serialNumber = 10000001L
        val device = DeviceGui(serialNumber)
        device.ipAddress = InetAddress.getLocalHost()
        device.name = "Velretec $serialNumber"
        device.deviceType = "CLU_GATE_ZWAVE"
        foundDevices.add(device)

        // Blocks for up to 2 * 1000L = 2000 ms while collecting answers; services that reply later
        // are left out of this pass.
        val mdnsServices = mdns.list(listenerType, 2 * 1000L)
        for (mdnsService in mdnsServices) {
            try {
                // A missing or non-numeric serialNumber property throws here, and the catch below
                // drops only that service.
                val serialNumber = mdnsService.getPropertyString("serialNumber").toLong()
                val device = DeviceGui(serialNumber)
                device.ipAddress = getIpAddress(mdnsService)
                device.name = mdnsService.name
                device.deviceType = mdnsService.getPropertyString("deviceType")
                device.propertiesMap = getPropertiesMap(mdnsService)
                foundDevices.add(device)
            } catch (ex: Throwable) {
                logger.error("Creating device failed, device ignored", ex)
            }
        }
        foundDevices = completeWithExisting(foundDevices, existingDevices)

        return foundDevices
    }

    /**
     * With no existing devices, the found list is returned unchanged. Otherwise each found device
     * the existing list lacks (by DeviceGui equality) is appended to the existing list, which is
     * then returned, so earlier devices keep their order and instances.
     */
    private fun completeWithExisting(foundDevices: ArrayList<DeviceGui>, existingDevices: ArrayList<DeviceGui>): ArrayList<DeviceGui> {
        if (existingDevices.size > 0) {
            foundDevices.forEach {
                if (!existingDevices.contains(it)) {
                    existingDevices.add(it)
                }
            }
            existingDevices.forEach {
                if (!foundDevices.contains(it)) {
                    val serviceInfo = mdns.getServiceInfo(listenerType, it.name)
                    if (serviceInfo != null) {
                        foundDevices.add(it)
                    }
                }
            }
            return existingDevices
        }
        return foundDevices
    }

    private fun getIpAddress(mdnsService: ServiceInfo): InetAddress = mdnsService.inetAddress

    private fun getPropertiesMap(mdnsService: ServiceInfo): HashMap<String, String> {
        val propertiesMap = HashMap<String, String>()
        val propertyNames = mdnsService.propertyNames
        propertyNames.iterator().forEach { propertyName ->
            val value = mdnsService.getPropertyString(propertyName)
            propertiesMap.put(propertyName, value)
        }
        return propertiesMap
    }
}
