package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class ListProvisioningNodeRequest(remainingDskCount: Int) : ZipRequest() {

    init {
        request = ByteArray(11)
        request[0] = 0x23
        request[1] = 0x02
        request[2] = 0x80.toByte()
        request[3] = 0x50.toByte()
        request[4] = 0x00
        request[5] = 0x00
        request[6] = 0x00
        request[7] = 0x78
        request[8] = 0x03
        request[9] = 0x00
        // Only the low 8 bits of remainingDskCount are sent, e.g. 300 becomes 44.
        request[10] = remainingDskCount.toByte()
    }

    override val isSequenceSupported: Boolean
        get() = true

    /**
     * Bytes 4 and 9 both carry the sequence.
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

    /**
     * An AckResponse and a ListProvisioningNodeResponse are awaited.
     */
    override val responseCount: Int
        get() = 2
}
