/*
 * Decodes a cached node info report and records whether its command class list contains network
 * management inclusion and Security 2. Reports shorter than 12 bytes leave both flags false and
 * the response invalid.
 */
package com.velretec.om.core.zwave.cmd

import com.google.common.primitives.Bytes
import com.velretec.om.core.zwave.core.ResponseKey
import com.velretec.om.core.zwave.core.ZipRequest
import com.velretec.om.core.zwave.core.ZipResponse

class NodeInfoCachedGetResponse : ZipResponse() {
    var inclusion_support = false
    var s2_support = false

    override val key: ResponseKey get() {
        return ResponseKey(ZipRequest.COMMAND_CLASS_NETWORK_MANAGEMENT_PROXY, ZipRequest.COMMAND_NODE_INFO_CACHED_REPORT)
    }

    override fun processReceivedData() {
        val cmdBytes = receivedData.cmdBytes
        if (cmdBytes.size < 12) {
            return
        }
        // The class list runs from byte 10 up to, but not including, the last byte, so the final
        // byte is never searched.
        val classesBytes = cmdBytes.copyOfRange(10, cmdBytes.size - 1)
        inclusion_support = Bytes.contains(classesBytes, ZipRequest.COMMAND_CLASS_NETWORK_MANAGEMENT_INCLUSION)
        s2_support = Bytes.contains(classesBytes, ZipRequest.COMMAND_CLASS_SECURITY_2)
        isValid = true
    }
}
