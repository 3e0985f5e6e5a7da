/*
 * Accepts a reply keyed on the Z/IP packet command and marks it valid only when its third command
 * byte equals 0x40; any other value marks it invalid, and fewer than three bytes throw.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class AckResponse : ZipResponse() {
    override val key: ResponseKey
        get() = ResponseKey(ZipRequest.COMMAND_CLASS_ZIP, ZipRequest.COMMAND_ZIP_PACKET)

    override fun processReceivedData() {
        val cmdBytes = receivedData.cmdBytes
        if (cmdBytes[2].toInt() == 0x40) {
            isValid = true
        } else {
            isValid = false
        }
    }
}
