package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipResponse

/**
 * NODE_REMOVE_STATUS: sequence, status (0x06 done, 0x07 failed) and the id of the removed node.
 */
class RemoveNodeStatusResponse : ZipResponse() {
    var status: Int = -1
    var nodeId: Int = -1

    override val key: ResponseKey
        get() = ResponseKey(0x34.toByte(), 0x04.toByte())

    override fun processReceivedData() {
        val cmdBytes = receivedData.cmdBytes
        if (cmdBytes.size < 5) {
            return
        }
        status = cmdBytes[3].toInt() and 0xFF
        nodeId = cmdBytes[4].toInt() and 0xFF
        isValid = status == 0x06
    }
}
