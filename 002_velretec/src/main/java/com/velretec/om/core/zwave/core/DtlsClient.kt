package com.velretec.om.core.zwave.core

import org.apache.log4j.Logger
import java.net.InetAddress
import java.util.Timer
import java.util.concurrent.TimeUnit

/**
 * Client of a Z/IP gateway over DTLS with a pre-shared key. It connects on the first [send]; a
 * listener thread reads every packet and hands it to the request waiting for that kind of answer
 * ([ResponseQueue]); a keep-alive is sent every [KEEP_ALIVE_PERIOD_MS] while connected.
 */
class DtlsClient(
    val address: InetAddress,
    val port: Int,
    val clientId: String,
    val psk: String
) {
    private val logger = Logger.getLogger(DtlsClient::class.java)
    private val responseQueue = ResponseQueue()
    private var connection: DtlsConnection? = null
    private var listener: ResponseListener? = null
    private var keepAliveTimer: Timer? = null
    private var sequence = 0

    /** Sequence number for the next request (0..255, then again from 0). */
    val nextSequenceNo: Byte
        @Synchronized get() {
            sequence = (sequence + 1) and 0xFF
            return sequence.toByte()
        }

    fun isConnected(): Boolean = connection?.isConnected() == true

    @Synchronized
    fun connect() {
        if (isConnected()) return
        close()
        val newConnection = DtlsConnection(address, port, clientId, psk)
        newConnection.connect()
        connection = newConnection
        val newListener = ResponseListener(newConnection, responseQueue)
        listener = newListener
        Thread(newListener, "zip-response-listener").apply { isDaemon = true }.start()
        keepAliveTimer = Timer("zip-keep-alive", true).apply {
            schedule(KeepAliveTimerTask(this@DtlsClient), KEEP_ALIVE_PERIOD_MS, KEEP_ALIVE_PERIOD_MS)
        }
        logger.info("Connected to Z/IP gateway $address:$port")
    }

    /**
     * Sends the request (connecting first when needed) and returns the answers it expects
     * ([ZipRequest.responseCount]), in the order they came; fewer when the gateway does not answer
     * within [timeoutMs] per answer.
     */
    fun send(request: ZipRequest, timeoutMs: Long = RESPONSE_TIMEOUT_MS): List<ZipResponse> {
        connect()
        if (request.isSequenceSupported) {
            request.setSequence(nextSequenceNo)
        }
        val queue = responseQueue.registerListeners(request)
        try {
            connection!!.send(request)
            val responses = ArrayList<ZipResponse>()
            while (responses.size < request.responseCount) {
                val response = queue.poll(timeoutMs, TimeUnit.MILLISECONDS) ?: break
                responses.add(response)
            }
            return responses
        } finally {
            responseQueue.unregisterListeners(request)
        }
    }

    @Synchronized
    fun close() {
        keepAliveTimer?.cancel()
        keepAliveTimer = null
        listener?.cancel()
        listener = null
        connection?.close()
        connection = null
    }

    companion object {
        const val KEEP_ALIVE_PERIOD_MS = 30_000L
        const val RESPONSE_TIMEOUT_MS = 10_000L
    }
}
