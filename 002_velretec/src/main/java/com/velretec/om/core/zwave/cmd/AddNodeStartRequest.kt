/*
 * Builds a fixed 13-byte Z/IP packet that carries a node-add command with the S2 option and a
 * final byte of 0x01, then stamps the caller's sequence number into it. Two replies are expected:
 * an acknowledgement and a node-add status, which matches the declared response count of two.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

/**
 * Add node to network
 */
class AddNodeStartRequest : ZipRequest() {

    init {
        request = ByteArray(13)
        request[0] = COMMAND_CLASS_ZIP //command class
        request[1] = COMMAND_ZIP_PACKET //command byte
        request[2] = OPTION_ZIP_PACKET_FLAGS0_ACK_REQ
        request[3] =
            0x50.toByte()
        request[4] = 0x00 //sequence number
        request[5] = 0x00
        request[6] = 0x00
        request[7] = COMMAND_CLASS_NETWORK_MANAGEMENT_INCLUSION
        request[8] = COMMAND_NODE_ADD
        request[9] = 0x00 //sequence number
        request[10] = 0x00
        request[11] = OPTION_ADD_NODE_ANY_S2.toByte()
        request[12] = 0x01.toByte()
    }

    override val isSequenceSupported: Boolean
        get() = true

    /**
     * Writes the same value into the packet header and the inner command so the two stay in step;
     * it writes into the array built in init.
     */
    override fun setSequence(sequence: Byte) {
        request[4] =
            sequence
        request[9] =
            sequence
    }

    override fun getPossibleResponses(): List<ZipResponse> {
        return listOf(
            AckResponse(),
            AddNodeStartResponse(),
        )
    }

    override val responseCount: Int
        get() = 2
}
