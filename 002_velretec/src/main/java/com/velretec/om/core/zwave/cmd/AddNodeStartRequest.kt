package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

/**
 * Add node to network
 */
class AddNodeStartRequest : ZipRequest() {

    /**
     * Same layout as AddNodeStopRequest except bytes 11 and 12.
     */
    init {
        request = ByteArray(13)
        request[0] = 0x23 //command class
        request[1] = 0x02 //command byte
        request[2] = 0x80.toByte()
        request[3] =
            0x50.toByte()
        request[4] = 0x00 //sequence number
        request[5] = 0x00
        request[6] = 0x00
        request[7] = 0x34.toByte()
        request[8] = 0x01
        request[9] = 0x00 //sequence number
        request[10] = 0x00
        request[11] = 0x07.toByte()
        request[12] = 0x01.toByte()
    }

    override val isSequenceSupported: Boolean
        get() = true

    /**
     * Both sequence slots get the same value, e.g. 0x05 lands in bytes 4 and 9.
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

    /**
     * One AckResponse plus one AddNodeStartResponse are awaited.
     */
    override val responseCount: Int
        get() = 2
}
