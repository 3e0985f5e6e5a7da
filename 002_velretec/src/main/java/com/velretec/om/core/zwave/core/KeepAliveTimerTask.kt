/*
 * Timer task that sends a KeepAliveRequest through the given DtlsClient while it reports
 * connected. Errors are caught and logged, because an uncaught exception would end the Timer
 * thread.
 */
package com.velretec.om.core.zwave.core

import com.velretec.om.core.zwave.cmd.KeepAliveRequest

import java.util.TimerTask

import org.apache.log4j.Logger

internal class KeepAliveTimerTask(private val dtlsClient: DtlsClient) : TimerTask() {

    private val logger = Logger.getLogger(KeepAliveTimerTask::class.java)

    override fun run() {
        if (dtlsClient.isConnected()) {
            try {
                dtlsClient.send(KeepAliveRequest())
            } catch (ex: Throwable) {
                logger.error(ex.message, ex)
            }
        }
    }
}
