/*
 * Builds a four-byte node solicitation that carries the given node id and has no sequence number.
 * Its only expected reply receives this request object itself when the reply list is created.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class NodeIpGetRequest(val nodeId: Byte) : ZipRequest() {

    init {
        request = ByteArray(4)
        request[0] = COMMAND_CLASS_ZIP_ND
        request[1] = COMMAND_ZIP_INV_NODE_SOLICITATION
        request[2] = 0x00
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
