/*
 * Reads a node-add status reply and takes the node id and three device class values from fixed
 * positions, but only when the command bytes are long enough to hold them.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class AddNodeStartResponse : ZipResponse() {

    var nodeId: Int = -1
    var basicDeviceClass: Int = -1
    var genericDeviceClass: Int = -1
    var specificDeviceClass: Int = -1

    override val key: ResponseKey
        get() = ResponseKey(ZipRequest.COMMAND_CLASS_NETWORK_MANAGEMENT_INCLUSION, ZipRequest.COMMAND_NODE_ADD_STATUS)

    override fun processReceivedData() {
        val cmdBytes = receivedData.cmdBytes
        // Replies shorter than 12 bytes leave all four fields at -1 and isValid unset. Masking
        // with 0xFF reads each byte as unsigned, so a byte of -13 becomes 243.
        if (cmdBytes.size >= 12) {
            nodeId = cmdBytes[5].toInt() and 0xFF
            basicDeviceClass = cmdBytes[9].toInt() and 0xFF
            genericDeviceClass = cmdBytes[10].toInt() and 0xFF
            specificDeviceClass = cmdBytes[11].toInt() and 0xFF
            isValid = true
        }
    }
}
