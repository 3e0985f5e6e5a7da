package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipResponse

class AddNodeStopResponse : ZipResponse() {

    override val key: ResponseKey
        get() = ResponseKey(0x34.toByte(), 0x02.toByte())

    /**
     * Any message matching the key counts as valid, with no length or content check.
     */
    override fun processReceivedData() {
        isValid = true
    }
}
