/*
 * Builds the same 13-byte node-add packet as the start request, but with the stop option and a
 * zero final byte. Only a node-add status reply is expected.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class AddNodeStopRequest : ZipRequest() {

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
        request[11] = OPTION_ADD_NODE_STOP.toByte()
        request[12] = 0x00.toByte()
    }

    override val isSequenceSupported: Boolean
        get() = true

    /**
     * Copies the sequence into both the Z/IP header at index 4 and the inner command at index 9.
     * Both slots start at zero in init.
     */
    override fun setSequence(sequence: Byte) {
        request[4] =
            sequence
        request[9] =
            sequence
    }

    override fun getPossibleResponses(): List<ZipResponse> {
        return listOf(AddNodeStopResponse())
    }

}
