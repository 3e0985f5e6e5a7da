/*
 * Broadcasts one Z/IP discovery request over UDP and collects a DeviceGui for each valid reply
 * until a receive times out. The connection runs from the application's local address with
 * broadcast enabled, and the DTLS client's sequence counter numbers the request. The timeout is
 * the normal end; any other error is logged and rethrown so the task fails. The connection is
 * closed on every path.
 */
package com.velretec.om.wizard.getconfig.page3

import com.velretec.om.core.IAppContext
import com.velretec.om.core.network.ConnectionInfo
import com.velretec.om.core.network.Protocol
import com.velretec.om.core.network.UdpConnection
import com.velretec.om.core.zwave.cmd.ZipDiscoveryRequest
import com.velretec.om.core.zwave.core.DtlsClient
import com.velretec.om.wizard.getconfig.common.DeviceGui

import java.net.InetAddress
import java.net.SocketTimeoutException

import javafx.concurrent.Task

import org.apache.log4j.Logger

class DiscoveryZipGateway(val appContext: IAppContext, val dtlsClient: DtlsClient) : Task<List<DeviceGui>>() {

    private val logger = Logger.getLogger(DiscoveryZipGateway::class.java)

    override fun call(): List<DeviceGui> {
        logger.info("Z/IP discovery started")
        val cluDevicesList = ArrayList<DeviceGui>()
        val remoteAddress = InetAddress.getByName("255.255.255.255")
        // The destination is the limited broadcast address, so any host on the local segment can
        // answer.
        val connectionInfo = ConnectionInfo(appContext.network.localAddress, remoteAddress, Protocol.ZIP_GATEWAY_UPD)
        val udpConnection = UdpConnection(connectionInfo, appContext.network)
        udpConnection.broadcast = true
        try {
            val request = ZipDiscoveryRequest(dtlsClient.nextSequenceNo, "255.255.255.255", 4123)

            udpConnection.send(request)
            // Only an exception ends this loop, and two replies from the same address yield two
            // entries.
            while (true) {
                val response = udpConnection.receiveResponse(request.expResponse)
                val data = response.data
                if (request.check(data)) {
                    val device = DeviceGui(0L)
                    device.ipAddress = response.remoteAddress
                    cluDevicesList.add(device)
                    logger.info("Found device:" + response.remoteAddress)
                }
            }
        } catch (ex: SocketTimeoutException) {
            // Discovery is probably finished
            logger.info("Z/IP discovery finished")
        } catch (ex: Throwable) {
            logger.info("Z/IP discovery finished with error '" + ex.message + "'")
            // Discovery finished with an error
            throw ex
        } finally {
            udpConnection.close()
        }
        return cluDevicesList
    }

}
