/*
 * Parses a node provisioning list iteration report into the count of remaining entries and a DSK
 * rendered as decimal text. processReceivedData reads byte 3 as the count and the low five bits of
 * byte 4 as the DSK length, then copies the DSK bytes that follow. The response is marked valid
 * whenever that length is nonzero.
 */
package com.velretec.om.core.zwave.cmd

import com.google.common.primitives.Ints
import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class ListProvisioningNodeResponse : ZipResponse() {
    var dskString = ""
    /**
     * Holds -1 until processReceivedData runs; after that, 0 can also mean the report was too
     * short to hold the count.
     */
    var remainingDskCount = -1

    override val key: ResponseKey get() {
        return ResponseKey(ZipRequest.COMMAND_CLASS_NODE_PROVISIONING, ZipRequest.COMMAND_NODE_PROVISIONING_LIST_ITERATION_REPORT)
    }

    override fun processReceivedData() {
        remainingDskCount = getRemainingCountValue()
        val dskLength = getDskLengthValue()
        if (dskLength > 0) {
            val dskBytes = getDskBytesValue(dskLength)
            dskString = getDskStringValue(dskBytes)
            isValid = true
        }
    }

    private fun getRemainingCountValue(): Int {
        val responseBytes = receivedData.cmdBytes
        // Masking with 0xFF reads the byte as unsigned, so 0xC8 gives 200 rather than -56.
        return if (responseBytes.size < 4) 0 else responseBytes[3].toInt() and 0xFF
    }

    private fun getDskLengthValue(): Int {
        val responseBytes = receivedData.cmdBytes
        // Only the low five bits carry the length, so a byte of 0x2A yields 10.
        return if (responseBytes.size < 5) 0 else responseBytes[4].toInt() and 0x1F
    }

    private fun getDskBytesValue(dskLength: Int): ByteArray {
        val responseBytes = receivedData.cmdBytes
        // A declared length that runs past the received bytes gives an empty array, which then
        // produces an empty dskString.
        return if (dskLength <= 0 || responseBytes.size < 5 + dskLength) {
            ByteArray(0)
        } else responseBytes.copyOfRange(5, 5 + dskLength)
    }

    // Each pair of bytes becomes a zero-padded five-digit decimal block.
    private fun getDskStringValue(dskBytes: ByteArray): String {
        val dskStringBuilder = StringBuilder()
        var byteIndex = 0
        while (byteIndex < dskBytes.size) {
            // The pair is read as a big-endian unsigned value: bytes 0x01 0x02 give 258, which is
            // written as 00258.
            val blockInteger = Ints.fromBytes(0, 0, dskBytes[byteIndex], dskBytes[byteIndex + 1])
            val blockString = String.format("%05d", blockInteger)
            dskStringBuilder.append(blockString)
            byteIndex += 2
        }
        return dskStringBuilder.toString()
    }
}
