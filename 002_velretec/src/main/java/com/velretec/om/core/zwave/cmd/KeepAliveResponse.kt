/*
 * Marks a keep-alive reply valid when its third command byte equals 0x40. Other values leave
 * isValid unchanged instead of setting it false, which differs from the acknowledgement reply.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class KeepAliveResponse : ZipResponse() {
    override val key: ResponseKey
        get() = ResponseKey(ZipRequest.COMMAND_CLASS_ZIP, ZipRequest.COMMAND_ZIP_KEEP_ALIVE)

    override fun processReceivedData() {
        val cmdBytes = receivedData.cmdBytes
        if (cmdBytes[2].toInt() == 0x40) {
            isValid = true
        }
    }
}
