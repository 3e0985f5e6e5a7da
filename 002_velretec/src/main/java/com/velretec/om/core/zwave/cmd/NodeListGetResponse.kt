/*
 * Turns the 29-byte bitmask in a node list report, starting at byte 5, into a list of the node ids
 * present, in the range 1 to 232. Reports under 35 bytes are ignored.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class NodeListGetResponse : ZipResponse() {
    var nodeIdList = ArrayList<Int>()

    override val key: ResponseKey get() {
        return ResponseKey(ZipRequest.COMMAND_CLASS_NETWORK_MANAGEMENT_PROXY, ZipRequest.COMMAND_NODE_LIST_REPORT)
    }

    override fun processReceivedData() {
        val cmdBytes = receivedData.cmdBytes
        if (cmdBytes.size < 35) {
            return
        }
        val nodeIdByteArray = cmdBytes.copyOfRange(5, 34)
        // Bitmask: bit n set means node id n + 1 is present.
        for (nodeId in 0..231) {
            // For example, nodeId 10 checks bit 2 of mask byte 1, and a set bit adds node 11 to
            // the list.
            val nodeBit = 1 shl nodeId % 8
            if (nodeIdByteArray[nodeId / 8].toInt() and nodeBit == nodeBit) {
                nodeIdList.add(nodeId + 1)
            }
            isValid = true
        }
    }
}
