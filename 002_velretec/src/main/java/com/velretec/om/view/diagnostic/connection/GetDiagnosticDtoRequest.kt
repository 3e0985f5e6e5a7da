/*
 * Builds a request for the diagnostic pack of one IP address and tells the protocol layer which
 * incoming reply answers it. The request text is the command, the address and a per-instance
 * session id, joined by colons.
 */
package com.velretec.om.view.diagnostic.connection

import com.velretec.om.core.network.SessionId
import com.velretec.om.core.network.protocol.ExpResponse
import com.velretec.om.core.network.protocol.Request

class GetDiagnosticDtoRequest(ipAddress: String) : Request() {
    private val sessionId: String = SessionId.generate()
    /**
     * A reply is valid only if it starts with the response command and this same session id, e.g.
     * resp_diagnostic_pack:abc for id abc.
     */
    private val expectedResponsePattern = "$RESP_COMMAND:$sessionId"
    private val reqData = "$REQ_COMMAND:$ipAddress:$sessionId".toByteArray()

    override fun getData(): ByteArray {
        return reqData
    }

    override fun getExpResponse(): ExpResponse {
        return object : ExpResponse(RES_TIMEOUT_MS, RESP_BUFFER_SIZE) {
            override fun isValid(responseString: ByteArray): Boolean {
                val responseStringData = String(responseString)
                return responseStringData.startsWith(expectedResponsePattern)
            }
        }
    }

    companion object {
        const val RES_TIMEOUT_MS = 10000
        const val RESP_BUFFER_SIZE = 1_000_000
        const val REQ_COMMAND = "req_diagnostic_pack"
        const val RESP_COMMAND = "resp_diagnostic_pack"
    }
}
