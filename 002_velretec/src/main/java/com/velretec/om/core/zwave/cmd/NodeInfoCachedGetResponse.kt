package com.velretec.om.core.zwave.cmd

import com.google.common.primitives.Bytes
import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipResponse

class NodeInfoCachedGetResponse : ZipResponse() {
    var inclusion_support = false
    var s2_support = false

    override val key: ResponseKey get() {
        return ResponseKey(0x52.toByte(), 0x04.toByte())
    }

    override fun processReceivedData() {
        val cmdBytes = receivedData.cmdBytes
        if (cmdBytes.size < 12) {
            return
        }
        // Class bytes start at offset 10, and the final byte is excluded. Each flag is set if its
        // byte appears anywhere in that range.
        val classesBytes = cmdBytes.copyOfRange(10, cmdBytes.size - 1)
        inclusion_support = Bytes.contains(classesBytes, 0x34.toByte())
        s2_support = Bytes.contains(classesBytes, 0x9F.toByte())
        isValid = true
    }
}
