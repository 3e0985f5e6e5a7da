package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

/**
 * Remove (exclude) any node from the network: a Z/IP packet carrying NODE_REMOVE (network
 * management inclusion) in "any node" mode. The gateway acknowledges it, then reports the status
 * once a node was excluded or the removal failed.
 */
class RemoveNodeStartRequest : ZipRequest() {

    init {
        request = ByteArray(12)
        request[0] = COMMAND_CLASS_ZIP
        request[1] = COMMAND_ZIP_PACKET
        request[2] = OPTION_ZIP_PACKET_FLAGS0_ACK_REQ
        request[3] = 0x50.toByte()
        request[4] = 0x00 //sequence number
        request[5] = 0x00
        request[6] = 0x00
        request[7] = COMMAND_CLASS_NETWORK_MANAGEMENT_INCLUSION
        request[8] = COMMAND_NODE_REMOVE
        request[9] = 0x00 //sequence number
        request[10] = 0x00
        request[11] = OPTION_REMOVE_NODE_ANY.toByte()
    }

    override val isSequenceSupported: Boolean
        get() = true

    /** Bytes 4 and 9 both carry the sequence. */
    override fun setSequence(sequence: Byte) {
        request[4] = sequence
        request[9] = sequence
    }

    override fun getPossibleResponses(): List<ZipResponse> {
        return listOf(AckResponse(), RemoveNodeStatusResponse())
    }

    /** The acknowledgement and the removal status. */
    override val responseCount: Int
        get() = 2
}
