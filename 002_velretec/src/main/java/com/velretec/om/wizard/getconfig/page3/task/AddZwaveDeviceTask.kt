/*
 * Starts a Z-Wave inclusion and returns the first AddNodeStartResponse, or null when none arrived.
 */
package com.velretec.om.wizard.getconfig.page3.task

import com.velretec.om.core.zwave.cmd.AddNodeStartRequest
import com.velretec.om.core.zwave.cmd.AddNodeStartResponse
import com.velretec.om.core.zwave.cmd.AddNodeStopRequest
import com.velretec.om.core.zwave.core.DtlsClient

import javafx.concurrent.Task

/**
 * Start new zwave device inclusion by sending AddNodeStartRequest
 */
class AddZwaveDeviceTask(
    val dtlsClient: DtlsClient
) : Task<AddNodeStartResponse?>() {

    override fun call(): AddNodeStartResponse? {
        // Passes 120_000L to send along with the start request, and the task waits here until send
        // returns.
        val addNodeStartResponses = dtlsClient.send(AddNodeStartRequest(), 120_000L)

        // Cancellation is checked only after send returns. A stop request is then sent, and the
        // replies are still scanned afterwards.
        if (isCancelled) {
            dtlsClient.send(AddNodeStopRequest())
        }

        for (addNodeStartResponse in addNodeStartResponses) {
            if (addNodeStartResponse.javaClass.isAssignableFrom(AddNodeStartResponse::class.java)) {
                return addNodeStartResponse as AddNodeStartResponse
            }
        }

        return null
    }
}
