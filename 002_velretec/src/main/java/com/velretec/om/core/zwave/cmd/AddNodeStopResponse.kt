/*
 * Accepts any node-add status reply as valid without reading its bytes. Its key is the same one
 * the add-start status response uses.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class AddNodeStopResponse : ZipResponse() {

    override val key: ResponseKey
        get() = ResponseKey(ZipRequest.COMMAND_CLASS_NETWORK_MANAGEMENT_INCLUSION, ZipRequest.COMMAND_NODE_ADD_STATUS)

    override fun processReceivedData() {
        isValid = true
    }
}
