/*
 * Turns subtask counts and percentages into a JavaFX progress bar value, sending each bar update
 * to the FX thread through Platform.runLater. Calls run init first (5%), then subtask progress and
 * done calls that fill up to 90%, then workDone at 100%.
 */
package com.velretec.om.view.firmware

import javafx.application.Platform
import javafx.scene.control.ProgressBar
import javafx.scene.control.ProgressIndicator

class ProgressUpdater(val progressBar: ProgressBar, val progressIndicator: ProgressIndicator) {

    var subtaskCount = 1;
    var subtaskDone = 0;
    var currentSubtaskPercent = 0;

    fun init(taskCount: Int) {
        progressIndicator.progress = ProgressIndicator.INDETERMINATE_PROGRESS
        subtaskCount = taskCount;
        updateProgress(0.05)
    }

    fun setSubtaskProgress(percent: Int) {
        // A percent outside 0..100 keeps the previous value but still redraws.
        if (0 <= percent && 100 >= percent) {
            currentSubtaskPercent = percent
        }
        updateProgress(calculateProgress())
    }

    fun setSubtaskDone() {
        // Extra done calls are ignored, so the bar stops at 0.9.
        if (subtaskDone < subtaskCount) {
            subtaskDone++
            currentSubtaskPercent = 0
            updateProgress(calculateProgress())
        }
    }

    fun workDone() {
        progressIndicator.progress = 1.0
        updateProgress(1.0)
    }

    private fun calculateProgress(): Double {
        // With 3 subtasks, 1 done and 50% into the next: 0.3 + 0.15 = 0.45.
        val singleWork = 0.9 / subtaskCount
        return singleWork * subtaskDone + (currentSubtaskPercent / 100.0) * singleWork
    }

    private fun updateProgress(progressValue: Double) {
        Platform.runLater {
            progressBar.progress = progressValue
        }
    }

}
