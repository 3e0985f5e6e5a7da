package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class AddNodeStopRequest : ZipRequest() {

    /**
     * Differs from AddNodeStartRequest only in bytes 11 and 12 (0x05, 0x00 instead of 0x07, 0x01).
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
        request[11] = 0x05.toByte()
        request[12] = 0x00.toByte()
    }

    override val isSequenceSupported: Boolean
        get() = true

    /**
     * Bytes 4 and 9 both carry the sequence.
     */
    override fun setSequence(sequence: Byte) {
        request[4] =
            sequence
        request[9] =
            sequence
    }

    /**
     * No AckResponse is listed, unlike the start request.
     */
    override fun getPossibleResponses(): List<ZipResponse> {
        return listOf(AddNodeStopResponse())
    }

}
