/*
 * Routes each received packet to the request that is waiting for it. registerListeners maps every
 * possible response key of a request to one shared blocking queue. put() fills the matching
 * response, parses it and offers it to that queue. unregisterListeners removes the mappings again.
 * Packets with no registered key are only logged.
 */
package com.velretec.om.core.zwave.core

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

import org.apache.log4j.Logger

class ResponseQueue {

    private val queueMap = ConcurrentHashMap<ResponseKey, ResponseHandler>()
    private val logger = Logger.getLogger(ResponseQueue::class.java)

    fun put(receivedData: ReceivedData) {
        val handler = queueMap[receivedData.key]
        if (handler != null) {
            val response = handler.response
            response.receivedData = receivedData
            try {
                response.processReceivedData()
            } catch (ex: Throwable) {
                logger.error(ex.message, ex)
            }
            // The response is queued even if parsing threw, so the waiting caller is not left
            // blocked.
            handler.queue.put(response)
        } else {
            logger.warn("Received unhandled, " + DataLog.getBytesLog(receivedData.receivedBytes))
        }
    }

    /**
     * If two requests register the same key, the later one replaces the earlier handler.
     */
    fun registerListeners(zipRequest: ZipRequest): LinkedBlockingQueue<ZipResponse> {
        val queue = LinkedBlockingQueue<ZipResponse>()
        for (zipResponse in zipRequest.getPossibleResponses()) {
            val keyBytesLog = DataLog.getBytesLog(zipResponse.key.keyBytes)
            logger.debug("Registered handler " + zipRequest.javaClass.simpleName + " for " + keyBytesLog)
            queueMap[zipResponse.key] = ResponseHandler(zipResponse, queue)
        }
        return queue
    }

    fun unregisterListeners(zipRequest: ZipRequest) {
        for (zipResponse in zipRequest.getPossibleResponses()) {
            // Removal is by key only, so this also removes a handler that a later request
            // registered for the same key.
            val handler = queueMap.remove(zipResponse.key)
            if (handler != null && handler.queue.isNotEmpty()) {
                logger.warn("Queue is not empty during unregister")
            }
        }
    }

    internal class ResponseHandler(val response: ZipResponse, val queue: LinkedBlockingQueue<ZipResponse>)
}
