/*
 * Builds the diagnostic refresh request for one IP address and matches its reply by response
 * command and per-instance session id. After a reply arrives, checkError reads the text after that
 * prefix and maps known error codes to a readable message.
 */
package com.velretec.om.view.diagnostic.connection

import com.velretec.om.core.network.SessionId
import com.velretec.om.core.network.protocol.ExpResponse
import com.velretec.om.core.network.protocol.Request

class GetTFTPDiagnosticDtoRequest(ipAddress: String) : Request() {
    private val sessionId: String = SessionId.generate()
    private val expectedResponsePattern = "$RESP_COMMAND:$sessionId:"
    private val reqData = "$REQ_COMMAND:$ipAddress:$sessionId".toByteArray()

    override fun getData(): ByteArray {
        return reqData
    }

    fun checkError(response: ByteArray): String? {
        val stringResponse = String(response)
        // Expects a reply that passed isValid; the prefix ends in a colon, so for id abc the reply
        // resp_diagnostic_refresh:abc:ERROR:2 leaves ERROR:2.
        val responseCode = stringResponse.substring(expectedResponsePattern.length)

        // The first listed code the remainder starts with wins; any other remainder returns null.
        return ERROR_CODE.firstOrNull { responseCode.startsWith(it.first) }
            ?.let { "${it.first}, ${it.second}" }
    }

    override fun getExpResponse(): ExpResponse {
        return object : ExpResponse(RES_TIMEOUT_MS) {
            override fun isValid(responseString: ByteArray): Boolean {
                val responseStringData = String(responseString)
                return responseStringData.startsWith(expectedResponsePattern)
            }
        }
    }

    companion object {
        const val RES_TIMEOUT_MS = 5 * 1000
        const val REQ_COMMAND = "req_diagnostic_refresh"
        const val RESP_COMMAND = "resp_diagnostic_refresh"

        val ERROR_CODE = listOf<Pair<String, String>>(
            "ERROR:1" to "Error while creating m:\\ partition in RAM",
            "ERROR:2" to "Error while saving the file on the m:\\ partition"
        )
    }
}
