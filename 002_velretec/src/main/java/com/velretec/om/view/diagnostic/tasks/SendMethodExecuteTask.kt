/*
 * Sends one MethodExecuteRequest to a CLU over a connection borrowed from networkContext, and
 * yields the reply as the JavaFX Task result. call runs on the task's worker thread. Send and
 * receive happen in order on the same connection, and the connection is given back in every case.
 */
package com.velretec.om.view.diagnostic.tasks

import com.velretec.om.core.network.INetworkContext
import com.velretec.om.core.network.Protocol
import com.velretec.om.core.network.protocol.MethodExecuteRequest
import com.velretec.om.core.network.protocol.Response

import java.io.IOException

import javafx.concurrent.Task

import org.apache.log4j.Logger

class SendMethodExecuteTask(
    private val cluName: String,
    private val cluIpAddress: String,
    private val networkContext: INetworkContext,
    private val value: String,
    private val methodId: String
) : Task<Response>() {
    private val logger: Logger = Logger.getLogger(javaClass)

    @Throws(IOException::class)
    override fun call(): Response? {
        val localAddress = networkContext.localAddress

        // Without a local host address, no request is sent and the task succeeds with a null
        // value.
        if (localAddress.hostAddress != null) {
            logger.debug("Sending MethodExecute to $cluName.")

            val request = MethodExecuteRequest(
                networkContext.localAddress.hostAddress, cluIpAddress, cluName, methodId, value
            )

            // The connection comes from networkContext and is handed back once receive ends.
            val connection = networkContext.getConnection(cluIpAddress, Protocol.CLU_TCP)

            // An IOException from send or receive still propagates after the connection is
            // returned, and it makes the task fail.
            val resp = try {
                connection.send(request)
                connection.receive(request.expResponse)
            } finally {
                // Reached whether send and receive complete or throw.
                networkContext.returnConnection(connection)
            }

            logger.debug("MethodExecute finished.")

            return resp
        }
        return null
    }
}
