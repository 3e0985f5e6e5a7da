/*
 * Parses the node removal status from the command bytes into status and nodeId. The response
 * counts as valid only when the removal finished.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

/**
 * NODE_REMOVE_STATUS: sequence, status (0x06 done, 0x07 failed) and the id of the removed node.
 */
class RemoveNodeStatusResponse : ZipResponse() {
    var status: Int = -1
    var nodeId: Int = -1

    override val key: ResponseKey
        get() = ResponseKey(ZipRequest.COMMAND_CLASS_NETWORK_MANAGEMENT_INCLUSION, ZipRequest.COMMAND_NODE_REMOVE_STATUS)

    override fun processReceivedData() {
        val cmdBytes = receivedData.cmdBytes
        // A payload of fewer than five bytes leaves both fields at -1 and isValid unchanged.
        if (cmdBytes.size < 5) {
            return
        }
        // The mask turns a signed byte into 0..255; for example, byte -1 gives 255.
        status = cmdBytes[3].toInt() and 0xFF
        nodeId = cmdBytes[4].toInt() and 0xFF
        // Any other status leaves the response invalid.
        isValid = status == ZipRequest.OPTION_NODE_REMOVE_STATUS_DONE
    }
}
