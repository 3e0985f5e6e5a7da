/*
 * Runs a firmware update over a tree of UpdateJob nodes as a JavaFX background Task. It reports
 * the total node count to the listener, downloads the firmware bytes for every node, and then
 * updates each top-level job and its subtree depth-first, parent before children. It finishes by
 * logging a summary.
 */
package com.velretec.om.view.firmware

import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import com.velretec.om.view.firmware.model.UpdateJob
import com.velretec.om.view.firmware.repo.FirmwareRepositoryClient
import javafx.concurrent.Task

class UpdateFirmwaresTask(private var appContext: IAppContext,
                          private var firmwareRepositoryClient: FirmwareRepositoryClient,
                          private val guiProgressListener: IGuiProgressListener,
                          private val updateJobs: List<UpdateJob>) : Task<Void>() {

    var cancelled = false

    /**
     * Counts nodes at every depth. For two parents with three children each, this gives 2 + 3 + 3
     * = 8.
     */
    private fun getUpdateJobsCount(updateJobs: List<UpdateJob>): Int {
        var count = updateJobs.size
        for (updateJob in updateJobs) {
            count += getUpdateJobsCount(updateJob.childUpdateJob)
        }
        return count
    }

    override fun call(): Void? {
        guiProgressListener.onStart(getUpdateJobsCount(updateJobs))
        // Every download is finished before any update starts. If getFirmwareBytes throws, call
        // ends before any job runs.
        downloadFirmwareFiles(updateJobs)
        for (updateJob in updateJobs) {
            executeUpdateJobRecursive(updateJob)
        }
        guiProgressListener.onFinish()
        guiProgressListener.onLog(getResultMessage(updateJobs))
        guiProgressListener.onLog(Messages.getString("update_finished"))
        return null
    }

    private fun downloadFirmwareFiles(updateJobs: List<UpdateJob>) {
        for (updateJob in updateJobs) {
            updateJob.firmwareBytes = firmwareRepositoryClient.getFirmwareBytes(updateJob.targetFirmware)
            downloadFirmwareFiles(updateJob.childUpdateJob)
        }
    }

    private fun executeUpdateJobRecursive(updateJob: UpdateJob) {
        // Each single task gets the value cancelled has at the moment that task is created.
        val updateFirmwareTask = UpdateSingleFirmwareTask(appContext, guiProgressListener, updateJob, cancelled)
        updateFirmwareTask.run()
        for (childUpdateJob in updateJob.childUpdateJob) {
            executeUpdateJobRecursive(childUpdateJob)
        }
    }

    /**
     * Lists only the top-level jobs and their direct children, each followed by its direct
     * children, between two separator lines.
     */
    private fun getResultMessage(updateJobs: List<UpdateJob>): String {
        val message = StringBuilder()
        message.append(Messages.getString("update_result")).append("\n")
        message.append("####################################################################################################################\n")
        for (parentUpdateJob in updateJobs) {
            message.append(parentUpdateJob.toString(true)).append('\n')
            for (childUpdateJob in parentUpdateJob.childUpdateJob) {
                message.append(childUpdateJob.toString(true)).append('\n')
            }
        }
        message.append("####################################################################################################################")
        return message.toString()
    }
}
