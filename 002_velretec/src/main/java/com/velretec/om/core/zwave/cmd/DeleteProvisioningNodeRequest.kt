/*
 * Builds a request that deletes a provisioning entry, named by the node's DSK, from an 11-byte
 * header followed by the DSK packed into binary. Only an acknowledgement is expected back.
 */
package com.velretec.om.core.zwave.cmd

import com.google.common.base.Splitter
import com.google.common.primitives.Ints
import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse
import com.velretec.om.wizard.getconfig.page3.ProvisioningNode
import java.nio.ByteBuffer

class DeleteProvisioningNodeRequest(val node: ProvisioningNode) : ZipRequest() {

    init {
        request = ByteArray(11)
        request[0] = COMMAND_CLASS_ZIP
        request[1] = COMMAND_ZIP_PACKET
        request[2] = OPTION_ZIP_PACKET_FLAGS0_ACK_REQ
        request[3] = 0x50
        request[4] = 0x00
        request[5] = 0x00
        request[6] = 0x00
        request[7] = COMMAND_CLASS_NODE_PROVISIONING
        request[8] = COMMAND_NODE_PROVISIONING_DELETE
        request[9] = 0x00
        request[10] = OPTION_DSK_LENGTH
        // Appending creates a new 27-byte array, because dskBytes always returns 16 bytes;
        // setSequence later writes into this new array.
        request += dskBytes
        println()
    }

    override val isSequenceSupported: Boolean
        get() = true

    override fun setSequence(sequence: Byte) {
        request[4] = sequence
        request[9] = sequence
    }

    override fun getPossibleResponses(): List<ZipResponse> {
        return listOf(AckResponse())
    }

    override val responseCount: Int
        get() = 1

    // DSK digits in blocks of five, each block packed into two bytes
    private val dskBytes: ByteArray
        get() {
            // The buffer holds exactly eight two-byte blocks. With fewer blocks the rest stay
            // zero, because array returns the whole backing array.
            val dskBytesBuffer = ByteBuffer.allocate(16)
            val dskBlock = Splitter.fixedLength(5).split(node.dsk)
            for (block: String in dskBlock) {
                dskBytesBuffer.put(getTwoBytes(block))
            }
            return dskBytesBuffer.array()
        }

    /**
     * Parses a block as a decimal number and keeps the low two of its four big-endian bytes, so
     * "12345" (0x3039) becomes 0x30, 0x39. A block that is not a number throws
     * NumberFormatException.
     */
    private fun getTwoBytes(strValue: String): ByteArray {
        val fourBytes = Ints.toByteArray(strValue.toInt())
        return fourBytes.copyOfRange(2, 4)
    }
}
