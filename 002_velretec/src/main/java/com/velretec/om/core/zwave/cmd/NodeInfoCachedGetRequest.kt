/*
 * Builds a 12-byte Z/IP packet that asks for cached node information, with the sequence stamped
 * into both the header and the inner command. Only the node info reply is expected.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class NodeInfoCachedGetRequest : ZipRequest() {
    init {
        request = ByteArray(12)
        request[0] = COMMAND_CLASS_ZIP
        request[1] = COMMAND_ZIP_PACKET
        // This flag byte is zero, not the acknowledgement-request option used by the add-node and
        // provisioning packets. No AckResponse appears among the possible replies.
        request[2] = 0x00
        request[3] = 0x50.toByte()
        request[4] = 0x00
        request[5] = 0x00
        request[6] = 0x00
        request[7] = COMMAND_CLASS_NETWORK_MANAGEMENT_PROXY
        request[8] = COMMAND_NODE_INFO_CACHED_GET
        request[9] = 0x00
        request[10] = 0x0F // infinite
        request[11] = 0x00 // root node
    }

    override val isSequenceSupported: Boolean
        get() = true

    override fun setSequence(sequence: Byte) {
        request[4] = sequence
        request[9] = sequence
    }

    override fun getPossibleResponses(): List<ZipResponse> {
        return listOf(NodeInfoCachedGetResponse())
    }
}
