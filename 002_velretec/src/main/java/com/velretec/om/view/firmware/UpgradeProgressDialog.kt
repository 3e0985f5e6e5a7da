/*
 * Shows a modal log console for a firmware update run and drives the `UpdateFirmwaresTask` that
 * performs it. The constructor builds the task with this dialog as its progress listener, lays out
 * a read-only text area above a progress bar, spinner and single action button, blocks window
 * closing, then starts the task on a daemon thread. The listener callbacks move each report onto
 * the JavaFX thread, where it updates the progress widgets or appends a timestamped log line.
 * `onFinish`, reached either by the listener call or by the failure handler, turns the Cancel
 * button into Close and allows the window to be closed again.
 */
package com.velretec.om.view.firmware

import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import com.velretec.om.view.firmware.model.UpdateJob
import com.velretec.om.view.firmware.repo.FirmwareRepositoryClient

import java.text.SimpleDateFormat
import java.util.Date

import javafx.concurrent.WorkerStateEvent
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.geometry.Insets
import javafx.geometry.Pos
import javafx.scene.control.Alert
import javafx.scene.control.Button
import javafx.scene.control.ButtonBar
import javafx.scene.control.ButtonType
import javafx.scene.control.Dialog
import javafx.scene.control.ProgressBar
import javafx.scene.control.ProgressIndicator
import javafx.scene.control.TextArea
import javafx.scene.layout.BorderPane
import javafx.scene.layout.HBox
import javafx.scene.layout.Priority
import javafx.scene.layout.Region
import javafx.stage.WindowEvent

import org.apache.log4j.Logger

class UpgradeProgressDialog(appContext: IAppContext, firmwareRepositoryClient: FirmwareRepositoryClient, updateJobs: List<UpdateJob>) :
        Dialog<Any>(), IGuiProgressListener {

    private val logger = Logger.getLogger(UpgradeProgressDialog::class.java)

    private val logTextArea = TextArea()

    internal var actionButton = Button()

    private val progressBar = ProgressBar(0.0)
    private val progressIndicator = ProgressIndicator(0.0)
    /**
     * `ProgressUpdater` is given both widgets, so one call such as `setSubtaskProgress` updates
     * the bar and the spinner together.
     */
    internal var progressUpdater: ProgressUpdater = ProgressUpdater(progressBar, progressIndicator)

    /**
     * Used only through `printlnLog`. Its callers are the button handler and `runLater` blocks, so
     * it is reached only from the JavaFX thread.
     */
    private val dateFormatter = SimpleDateFormat("yyyy.MM.dd HH:mm:ss")

    private val updateFirmwareTask: UpdateFirmwaresTask

    init {
        // This must be assigned before `runUpdate()` below, which attaches handlers to this task
        // and starts it. The Cancel handler also reads it.
        updateFirmwareTask = UpdateFirmwaresTask(appContext, firmwareRepositoryClient, this, updateJobs)

        val rootPanel = BorderPane()
        logTextArea.isEditable = false
        logTextArea.style = TEXT_AREA_STYLE
        rootPanel.center = logTextArea
        rootPanel.bottom = createButtonPane()
        BorderPane.setMargin(rootPanel.bottom, Insets(10.0, 0.0, 0.0, 0.0))
        dialogPane.content = rootPanel

        val scene = dialogPane.scene
        // Consuming every close request keeps the user from dismissing the window while the update
        // runs. `onFinish` later swaps in a handler that hides the window.
        scene.window.onCloseRequest = EventHandler<WindowEvent> { it.consume() }

        runUpdate()
    }

    private fun createButtonPane(): BorderPane {
        progressBar.minWidth(java.lang.Double.MAX_VALUE)
        progressBar.prefWidth(java.lang.Double.MAX_VALUE)
        progressBar.maxWidth(java.lang.Double.MAX_VALUE)
        HBox.setHgrow(progressBar, Priority.ALWAYS)

        actionButton.text = Messages.getString("cancel")
        actionButton.onAction = EventHandler<ActionEvent> {
            printlnLog(Messages.getString("update_will_be_cancelled"))
            // This only sets the task's flag. The dialog stays open and keeps its Cancel label
            // until `onFinish` runs.
            updateFirmwareTask.cancelled = true
        }

        val buttonBar = ButtonBar()
        buttonBar.buttons.add(actionButton)

        progressIndicator.setMaxSize(16.0, 16.0)
        BorderPane.setMargin(progressIndicator, Insets(5.0, 0.0, 0.0, 5.0))

        val progressPanel = HBox()
        progressPanel.alignment = Pos.CENTER
        progressPanel.spacing = 5.0
        // This leaves 25 px of the row for the 16 px spinner and the 5 px spacing. For example, a
        // 400 px row gives the bar 375 px.
        progressBar.prefWidthProperty().bind(progressPanel.widthProperty().subtract(25))
        progressPanel.children.addAll(progressBar, progressIndicator)

        return BorderPane(progressPanel, null, buttonBar, null, null)
    }

    private fun runUpdate() {

        // JavaFX runs `Task` state handlers on the application thread, so the alert can be built
        // here directly. `onFinish` is then called so the Close button is enabled even after a
        // failure.
        updateFirmwareTask.onFailed = EventHandler<WorkerStateEvent> {
            logger.error("Firmware update failed", updateFirmwareTask.exception)

            val message = StringBuilder().append(Messages.getString("update_failed"))
                    .append("\n").append(updateFirmwareTask.exception.message)
                    .toString()

            val alert = Alert(Alert.AlertType.ERROR, message, ButtonType.OK)
            // `USE_PREF_SIZE` lets the pane grow to fit a long exception message instead of
            // cutting it off.
            alert.dialogPane.minHeight = Region.USE_PREF_SIZE
            alert.headerText = null
            alert.title = Messages.getString("error")
            // The alert is owned by this dialog's window, so it stacks above it.
            alert.initOwner(dialogPane.scene.window)
            alert.show()
            onFinish()
        }

        val thread = Thread(updateFirmwareTask)
        // A daemon thread does not keep the JVM alive if the application exits during an update.
        thread.isDaemon = true
        thread.start()
    }

    private fun printlnLog(logText: String) {
        // Empty strings are dropped, so they add neither a log entry nor a blank timestamped line.
        if (logText.isNotEmpty()) {
            logger.info(logText)
            logTextArea.appendText(StringBuilder()
                    .append(dateFormatter.format(Date()))
                    .append(" ")
                    .append(logText)
                    .append("\n")
                    .toString())
        }
    }

    override fun onStart(subtaskCount: Int) {
        // The listener methods below hop onto the JavaFX thread because the task holding this
        // listener runs on the background thread started in `runUpdate`.
        javafx.application.Platform.runLater({ progressUpdater.init(subtaskCount) })
    }

    override fun onSubtaskProgress(percent: Int) {
        javafx.application.Platform.runLater({ progressUpdater.setSubtaskProgress(percent) })
    }

    override fun onSubtaskDone() {
        javafx.application.Platform.runLater({ progressUpdater.setSubtaskDone() })
    }

    override fun onLog(log: String) {
        javafx.application.Platform.runLater({ printlnLog(log) })
    }

    override fun onFinish() {
        javafx.application.Platform.runLater({
            progressUpdater.workDone()

            // The window is captured once, so the new close handler hides that same window.
            val window = dialogPane.scene.window
            dialogPane.scene.window.onCloseRequest = EventHandler<WindowEvent> { window.hide() }

            actionButton.text = Messages.getString("close")
            actionButton.onAction = EventHandler<ActionEvent> { dialogPane.scene.window.hide() }
        })
    }

    companion object {

        /**
         * Renders the log as white monospace text on black, with inverted colours for selected
         * text.
         */
        var TEXT_AREA_STYLE: String = "-fx-control-inner-background:#000000; -fx-font-family: 'Courier New'; -fx-highlight-fill: white; -fx-highlight-text-fill: #000000; -fx-text-fill: white; "
    }
}
