/*
 * Builds a 10-byte Z/IP packet asking for the node list, with nothing after the inner sequence
 * byte. Only the node list reply is expected.
 */
package com.velretec.om.core.zwave.cmd

import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class NodeListGetRequest : ZipRequest() {

    init {
        request = ByteArray(10)
        request[0] = COMMAND_CLASS_ZIP
        request[1] = COMMAND_ZIP_PACKET
        // As in the cached node info packet, the flag byte is zero and no acknowledgement reply is
        // listed.
        request[2] = 0x00
        request[3] = 0x50.toByte()
        request[4] = 0x00
        request[5] = 0x00
        request[6] = 0x00
        request[7] = COMMAND_CLASS_NETWORK_MANAGEMENT_PROXY
        request[8] = COMMAND_NODE_LIST_GET
        request[9] = 0x00
    }

    override val isSequenceSupported: Boolean
        get() = true

    override fun setSequence(sequence: Byte) {
        request[4] = sequence
        request[9] = sequence
    }

    override fun getPossibleResponses(): List<ZipResponse> {
        return listOf(NodeListGetResponse())
    }

}
