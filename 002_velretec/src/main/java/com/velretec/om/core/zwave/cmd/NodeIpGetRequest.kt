package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class NodeIpGetRequest(val nodeId: Byte) : ZipRequest() {

    init {
        // Four bytes with no sequence slot.
        request = ByteArray(4)
        request[0] = 0x58
        request[1] = 0x04
        request[2] = 0x00
        // Byte 3 holds the node id that NodeIpGetResponse compares against the reply.
        request[3] = nodeId
    }

    override val isSequenceSupported: Boolean
        get() = false

    override fun setSequence(sequence: Byte) {
    }

    override fun getPossibleResponses(): List<ZipResponse> {
        return listOf(
            NodeIpGetResponse(this)
        )
    }
}
