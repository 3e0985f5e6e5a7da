/*
 * Background loop that reads from the DtlsConnection and wraps each packet in ReceivedData. It
 * then hands the packet to ResponseQueue, which routes it by key. getOffset finds where the
 * command starts inside a wrapped packet.
 */
package com.velretec.om.core.zwave.core

import org.apache.log4j.Logger

class ResponseListener(private val dtlsConnection: DtlsConnection, private val queue: ResponseQueue) : Runnable {

    @Volatile
    var running = true
    private val logger = Logger.getLogger(ResponseListener::class.java)

    override fun run() {
        while (running) {
            try {
                // The 60-second wait also bounds how long cancel() may take to end the loop.
                val receivedBytes = dtlsConnection.receive(timeout = 60 * 1000)
                // Data that arrives after cancel() is dropped instead of queued.
                if (running) {
                    val receivedData = ReceivedData(receivedBytes)
                    queue.put(receivedData)
                }
            } catch (ex: Throwable) {
                // Read failures, including timeouts, are logged, and the loop continues.
                logger.warn(ex.message, ex)
            }
        }
    }

    fun cancel() {
        running = false
    }

    companion object {
        /**
         * For example, with bytes 0x23 0x02 and 0x80 set in byte 3, and byte 7 equal to 3, the
         * offset is 7 + 3 = 10. It falls back to 0 if that passes the end or lands on a zero byte.
         */
        fun getOffset(responseBytes: ByteArray): Int {
            var offset = 0
            if (responseBytes[0] == ZipRequest.COMMAND_CLASS_ZIP && responseBytes[1] == ZipRequest.COMMAND_ZIP_PACKET) {
                offset = 7
                val extHeaderInc = 0b10000000
                if (responseBytes[3].toInt() and extHeaderInc == extHeaderInc) {
                    offset += responseBytes[7]
                }
                if (offset >= responseBytes.size || responseBytes[offset] == 0.toByte()) {
                    offset = 0
                }
            }
            return offset
        }
    }
}
