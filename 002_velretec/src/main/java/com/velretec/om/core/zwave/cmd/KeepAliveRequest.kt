/*
 * Builds a three-byte Z/IP keep-alive message that has no sequence field, so setSequence has
 * nothing to write, and expects exactly one keep-alive reply back from the other side.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class KeepAliveRequest : ZipRequest() {

    init {
        request = ByteArray(3)
        request[0] = COMMAND_CLASS_ZIP //command class
        request[1] = COMMAND_ZIP_KEEP_ALIVE //command byte
        request[2] = 0x80.toByte()
    }

    override val isSequenceSupported: Boolean
        get() = false

    override fun setSequence(sequence: Byte) {
        // nothing to do
    }

    override fun getPossibleResponses(): List<ZipResponse> {
        return listOf(KeepAliveResponse())
    }
}
