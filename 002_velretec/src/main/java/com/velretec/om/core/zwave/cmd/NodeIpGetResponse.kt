/*
 * Reads a node advertisement and takes the 16-byte IPv6 address from bytes 4 to 19, but only for
 * the node id that the paired NodeIpGetRequest asked about.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse
import java.net.Inet6Address
import java.net.InetAddress

class NodeIpGetResponse(private val nodeIpGetRequest: NodeIpGetRequest) : ZipResponse() {
    var address: InetAddress = InetAddress.getByName("0.0.0.0")

    override val key: ResponseKey get() {
        return ResponseKey(ZipRequest.COMMAND_CLASS_ZIP_ND, ZipRequest.COMMAND_ZIP_NODE_ADVERTISEMENT)
    }

    override fun processReceivedData() {
        val cmdBytes = receivedData.cmdBytes
        // A short report, or one for another node id, is ignored and leaves the response invalid.
        if (cmdBytes.size < 21 || cmdBytes[3] != nodeIpGetRequest.nodeId) {
            return
        }
        val ipBytes = cmdBytes.copyOfRange(4, 20)
        address = Inet6Address.getByAddress(null, ipBytes, -1)
        isValid = true
    }
}
