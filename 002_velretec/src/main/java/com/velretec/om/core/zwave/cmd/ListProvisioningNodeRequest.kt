/*
 * Builds an 11-byte Z/IP packet that asks for the next entry in the provisioning list and carries
 * the caller's remaining count. It expects an acknowledgement plus a list reply.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class ListProvisioningNodeRequest(remainingDskCount: Int) : ZipRequest() {

    init {
        request = ByteArray(11)
        request[0] = COMMAND_CLASS_ZIP
        request[1] = COMMAND_ZIP_PACKET
        request[2] = OPTION_ZIP_PACKET_FLAGS0_ACK_REQ
        request[3] = 0x50.toByte()
        request[4] = 0x00
        request[5] = 0x00
        request[6] = 0x00
        request[7] = COMMAND_CLASS_NODE_PROVISIONING
        request[8] = COMMAND_NODE_PROVISIONING_LIST_ITERATION_GET
        request[9] = 0x00
        // Only the low eight bits of the count are kept, so a count of 300 is sent as 44.
        request[10] = remainingDskCount.toByte()
    }

    override val isSequenceSupported: Boolean
        get() = true

    /**
     * The header and the inner command get the same sequence value.
     */
    override fun setSequence(sequence: Byte) {
        request[4] = sequence
        request[9] = sequence
    }

    override fun getPossibleResponses(): List<ZipResponse> {
        return listOf(
            AckResponse(),
            ListProvisioningNodeResponse(),
        )
    }

    override val responseCount: Int
        get() = 2
}
