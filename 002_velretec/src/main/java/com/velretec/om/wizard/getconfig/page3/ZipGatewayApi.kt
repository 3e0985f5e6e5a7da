/*
 * Per-device access point for a Z/IP gateway: it opens a DTLS client to the gateway address and
 * hands out tasks that share that client. The provisioning-node tasks act only on the in-memory
 * allNodes set, so adds, deletes and reads made through one instance see each other.
 */
package com.velretec.om.wizard.getconfig.page3

import com.velretec.om.core.zwave.core.DtlsClient
import com.velretec.om.wizard.getconfig.common.DeviceGui
import com.velretec.om.wizard.getconfig.page3.task.AddZwaveDeviceTask
import com.velretec.om.wizard.getconfig.page3.task.GetZwaveDevicesTask
import com.velretec.om.wizard.getconfig.page3.task.RemoveZwaveDeviceTask

import java.net.InetAddress

import javafx.concurrent.Task

class ZipGatewayApi(val device: DeviceGui) {

    /**
     * Built when the object is created, using the key from the system property when it is set and
     * the built-in default otherwise.
     */
    private val dtlsClient: DtlsClient = DtlsClient(getZipGatewayIp(device), 41230, "om", System.getProperty(ZIP_GATEWAY_PSK, "YOUR_DTLS_PSK_HEX"))
    val allNodes: HashSet<ProvisioningNode> = HashSet<ProvisioningNode>()

    /**
     * A non-empty zipGatewayAddr property wins; for example, a value of "" falls back to
     * device.ipAddress. A host name given here is resolved by InetAddress.getByName.
     */
    private fun getZipGatewayIp(device: DeviceGui): InetAddress {
        if (device.propertiesMap.containsKey(ZIP_GATEWAY_ADDR) &&
                device.propertiesMap[ZIP_GATEWAY_ADDR]!!.isNotEmpty()) {
            return InetAddress.getByName(device.propertiesMap[ZIP_GATEWAY_ADDR])
        }
        return device.ipAddress
    }

    fun addZwaveDevice(): AddZwaveDeviceTask {
        return AddZwaveDeviceTask(dtlsClient)

    }

    fun removeZwaveDevice(): RemoveZwaveDeviceTask {
        return RemoveZwaveDeviceTask(dtlsClient)

    }

    fun getZwaveDevicesTask(): GetZwaveDevicesTask {
        return GetZwaveDevicesTask(dtlsClient)
    }

    fun addProvisioningNodes(nodes: List<ProvisioningNode>): Task<Boolean> {
        return AddDummyTask(allNodes, nodes)
    }

    fun deleteProvisioningNodes(nodes: List<ProvisioningNode>): Task<Boolean> {
        return DeleteDummyTask(allNodes, nodes)
    }

    fun getProvisioningNodes(): Task<List<ProvisioningNode>> {
        return GetDummyTask(allNodes, ArrayList<ProvisioningNode>())
    }

    companion object {

        const val ZIP_GATEWAY_ADDR = "zipGatewayAddr"

        /** Setting with the pre-shared key (hex) of the Z/IP gateway. */
        const val ZIP_GATEWAY_PSK = "velretec.zipgateway.psk"

    }
}
