package com.velretec.om.view.firmware

/**
 * Updates progress bars and logs on GUI
 */
interface IGuiProgressListener {

    fun onStart(subtaskCount: Int);

    /**
     * Progress of the current subtask, not of the whole job.
     */
    fun onSubtaskProgress(percent: Int);

    fun onSubtaskDone();

    fun onLog(log: String)

    fun onFinish()
}
