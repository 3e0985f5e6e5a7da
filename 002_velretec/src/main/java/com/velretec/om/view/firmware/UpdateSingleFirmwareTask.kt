/*
 * Runs one UpdateJob on a CLU as a Runnable, reporting log lines and progress to the GUI listener.
 * The job is marked CANCELLED without work when the cancel flag was set at construction or its
 * parent job is not UPDATED, so parent tasks must finish first. An update sends a start request,
 * checks the reply, uploads the image over TFTP, sends the upgrade request, then reads status
 * replies until the ResponseChecker reports finished. Up to three attempts are made, each with a
 * fresh checker. Each receive timeout depends on the checker's current status.
 */
package com.velretec.om.view.firmware

import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import com.velretec.om.core.network.Protocol
import com.velretec.om.core.network.protocol.FwUpgradeRequest
import com.velretec.om.core.network.protocol.FwUpgradeStartReqest
import com.velretec.om.core.network.protocol.Request
import com.velretec.om.core.network.protocol.Response
import com.velretec.om.view.firmware.model.UpdateJob

import java.io.ByteArrayInputStream

import org.apache.log4j.Logger

class UpdateSingleFirmwareTask(val appContext: IAppContext, val guiProgressListener: IGuiProgressListener, val updateJob: UpdateJob, val isProcessCancelled: Boolean) : Runnable {
    /**
     * Replaced at the start of every attempt; its currentStatus selects the timeout and its
     * progress values feed the listener.
     */
    var statusChecker: ResponseChecker = ResponseChecker()
    private val logger = Logger.getLogger(UpdateSingleFirmwareTask::class.java)

    companion object {
        // Fallback key in the firmware's timeout map, used when the current status has no entry of
        // its own.
        var DEFAULT = "DEFAULT"
    }

    /**
     * isProcessCancelled is fixed at construction, so cancelling later does not affect a task that
     * has already been created.
     */
    override fun run() {
        guiProgressListener.onLog(getStartLog(updateJob))
        try{
            when {
                isProcessCancelled -> {
                    updateJob.status = UpdateJob.UpdateStatus.CANCELLED
                }
                parentJobIsUpdated() -> {
                    updateFirmwareWithThreeTries()
                }
                else -> {
                    updateJob.status = UpdateJob.UpdateStatus.CANCELLED
                }
            }
        } finally {
            // Called whether the job ran, was skipped or threw, so the listener can count finished
            // subtasks.
            guiProgressListener.onSubtaskDone()
        }
    }

    /**
     * Stops at the first success; after three failures the status left by the last attempt is
     * FAILED, and retry logs carry attempt number 2 or 3.
     */
    private fun updateFirmwareWithThreeTries() {
        for (i in 1..3) {
            if (i > 1) {
                guiProgressListener.onLog(java.text.MessageFormat.format(Messages.getString("retry_update"), i))
            }
            val done = updateFirmware()
            if (done) break
        }
    }

    /**
     * Any throwable, including invalid replies and upload errors, ends the attempt with FAILED and
     * returns false; the connection is always handed back.
     */
    private fun updateFirmware(): Boolean {
        statusChecker = ResponseChecker()
        val cluConnection = appContext.network.getConnection(updateJob.ipAddress, Protocol.CLU_UDP)
        try {
            val initRequest = FwUpgradeStartReqest(appContext.network.getLocalAddress())
            cluConnection.send(initRequest)

            val response = cluConnection.receive(initRequest.getExpResponse(calculateTimeout()))

            processResponse(response)

            uploadFirmwareToClu()

            val startRequest = FwUpgradeRequest(appContext.network.getLocalAddress())
            cluConnection.send(startRequest)

            // Each status reply advances the checker; the loop exits only when it is finished, or
            // when an exception is thrown.
            do{
                val statusResponse = cluConnection.receive(startRequest.getExpResponse(calculateTimeout()))
                processResponse(statusResponse)
            } while (!statusChecker.isFinished)

            updateJob.status = UpdateJob.UpdateStatus.UPDATED
            return true
        } catch (ex: Throwable) {
            logger.error(ex.message, ex)
            guiProgressListener.onLog("${Messages.getString("update_failed")} - ${ex.message}")
            updateJob.status = UpdateJob.UpdateStatus.FAILED
            return false
        } finally {
            appContext.network.returnConnection(cluConnection)
        }
    }

    /**
     * If the current status has a key, its value is used; otherwise DEFAULT is used. For example,
     * a map containing only DEFAULT=5000 gives 5000, and an empty map gives
     * Request.TIMEOUT_TWO_MINUTES.
     */
    private fun calculateTimeout(): Int {
        val timeoutMap = this.updateJob.targetFirmware.timeout
        val status = statusChecker.currentStatus
        return if (timeoutMap.containsKey(status)) {
            timeoutMap[status]!!.toInt()
        } else if (timeoutMap.containsKey(DEFAULT)) {
            timeoutMap[DEFAULT]!!.toInt()
        } else {
            Request.TIMEOUT_TWO_MINUTES
        }
    }

    /**
     * Root jobs always proceed; a child runs only after its parent reached UPDATED.
     */
    private fun parentJobIsUpdated(): Boolean {
        return if (this.updateJob.parentUpdateJob != null) {
            this.updateJob.parentUpdateJob!!.status == UpdateJob.UpdateStatus.UPDATED
        } else {
            true
        }
    }

    private fun getStartLog(updateJob: UpdateJob): String {
        val logString = StringBuilder()
        logString.append(Messages.getString("update_started"))
        logString.append(StringBuilder().append('\n').append(updateJob.toString(false)).toString())
        return logString.toString()
    }

    /**
     * The reply must start with RESP_FW_UPGRADE_STATUS; its last colon-separated field is the
     * status, which also serves as the log message key, and a checkStatus result of -1 marks it
     * unrecognized.
     */
    private fun processResponse(response: Response) {
        val responseString = response.stringData
        val parts = responseString.split(":")
        if (!responseString.startsWith(ResponseChecker.RESP_FW_UPGRADE_STATUS)) {
            throw RuntimeException(java.text.MessageFormat.format(Messages.getString("invalid_response"), response.stringData))
        } else {
            val status = parts[parts.size - 1]
            val progress = statusChecker.checkStatus(status)

            if (progress == -1) {
                throw RuntimeException(java.text.MessageFormat.format(Messages.getString("invalid_response"), response.stringData))
            }

            guiProgressListener.onSubtaskProgress(progress)
            guiProgressListener.onLog(Messages.getString(status))
        }
    }

    /**
     * The checker is moved to UPLOADING before the transfer and to UPLOADED after it, so progress
     * moves on even without a CLU reply; failures are rethrown with a localized message.
     */
    private fun uploadFirmwareToClu() {
        var progress = statusChecker.checkStatus(ResponseChecker.UPLOADING)
        guiProgressListener.onSubtaskProgress(progress)
        guiProgressListener.onLog(Messages.getString("UPLOADING"))
        val firmwareFileStream = ByteArrayInputStream(updateJob.firmwareBytes)
        try {
            val tftpClient = appContext.getTftpClient(updateJob.ipAddress, updateJob.cluSn)
            tftpClient.uploadFile(TFTPConstants.IMAGE_FW, firmwareFileStream, 1)

            progress = statusChecker.checkStatus(ResponseChecker.UPLOADED)
            guiProgressListener.onSubtaskProgress(progress)
            guiProgressListener.onLog(Messages.getString("UPLOADED"))

        } catch (t: Throwable) {
            throw RuntimeException(Messages.getString("uploading_firmware_failed"), t)
        }
    }
}
