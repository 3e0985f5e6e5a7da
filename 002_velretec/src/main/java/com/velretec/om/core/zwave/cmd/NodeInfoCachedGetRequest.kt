package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class NodeInfoCachedGetRequest : ZipRequest() {
    init {
        request = ByteArray(12)
        request[0] = 0x23
        request[1] = 0x02
        // Byte 2 is 0x00 here, where the add node requests send 0x80.
        request[2] = 0x00
        request[3] = 0x50.toByte()
        request[4] = 0x00
        request[5] = 0x00
        request[6] = 0x00
        request[7] = 0x52
        request[8] = 0x03
        request[9] = 0x00
        request[10] = 0x0F // infinite
        request[11] = 0x00 // root node
    }

    override val isSequenceSupported: Boolean
        get() = true

    /**
     * Sequence goes to bytes 4 and 9.
     */
    override fun setSequence(sequence: Byte) {
        request[4] = sequence
        request[9] = sequence
    }

    override fun getPossibleResponses(): List<ZipResponse> {
        // Only the cached-info response is listed, with no AckResponse.
        return listOf(NodeInfoCachedGetResponse())
    }
}
