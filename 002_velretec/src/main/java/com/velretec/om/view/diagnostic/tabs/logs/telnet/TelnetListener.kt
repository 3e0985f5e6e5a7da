package com.velretec.om.view.diagnostic.tabs.logs.telnet

import com.velretec.om.view.diagnostic.tabs.DiagnosticTabPane
import com.velretec.om.view.diagnostic.tabs.logs.LogTabTextAreaWithCharsLimit
import com.velretec.om.view.diagnostic.tabs.logs.LogTabToolbar

import java.text.SimpleDateFormat
import java.util.Date

import javafx.application.Platform

import org.apache.log4j.Logger

/**
 * A disabled start button is the flag that logging is active; every notifier checks it before
 * appending.
 */
class TelnetListener(
    val toolbar: LogTabToolbar,
    private val logTextArea: LogTabTextAreaWithCharsLimit
) {
    private val logger = Logger.getLogger(javaClass)

    /**
     * Notifier to append listened Telnet text to logs TextArea
     *
     * @param text text to append from Telnet listener
     */
    fun appendTextNotifier(text: String) {
        // Text that arrives while the start button is enabled is dropped. runLater moves the
        // append onto the JavaFX application thread.
        if (toolbar.startButton.isDisable) {
            Platform.runLater { appendListenerText(text) }
        }
    }

    /**
     * Notifier to append listened Telnet text with timestamp to logs TextArea
     *
     * @param text text to append from Telnet listener
     */
    fun appendTimestampTextNotifier(text: String) {
        if (toolbar.startButton.isDisable) {
            Platform.runLater { appendTimestampListenerText(text) }
        }
    }

    /**
     * Notifier to close Telnet connection - disable stop button and enable start button
     *
     * @param text socketClosed error message
     */
    fun connectionClosedNotifier(text: String) {
        // The message is queued before the buttons flip. Once queued, it is appended even though
        // the start button is re-enabled right after.
        if (toolbar.startButton.isDisable) {
            Platform.runLater { appendTimestampListenerText(text) }
        }

        // These button updates are queued through runLater after the message.
        Platform.runLater {
            toolbar.stopButton.isDisable = true
            toolbar.startButton.isDisable = false
        }
    }


    private fun appendTimestampListenerText(text: String) {
        // Empty messages are skipped, so no bare timestamp is written.
        if (text.isNotEmpty()) {
            appendListenerText(getTimestamp() + text)
        }
    }

    private fun appendListenerText(text: String) {
        logTextArea.appendText(text)
    }

    /**
     * Append passed message with timestamp to TextArea.
     *
     * @param text
     */
    fun appendTimestampText(text: String) {
        // Unlike the notifiers, this appends directly and checks nothing, so it must be called on
        // the JavaFX application thread.
        logTextArea.appendText(getTimestamp() + text)
    }

    /**
     * Get actual timestamp followed by a space.
     *
     * @return return actual timestamp
     */
    private fun getTimestamp(): String {
        // Gives 19 characters plus a trailing space, in the JVM's default time zone.
        return "${SimpleDateFormat(TIMESTAMP_PATTERN).format(Date())} "
    }

    fun enableTelnetTab() {
        // Expects a DiagnosticTabPane three parents above the text area. If any parent is null,
        // nothing happens, and the buttons switch only after enableLogTab returns.
        Platform.runLater {
            logTextArea.parent?.parent?.parent?.run {
                try {
                    (this as DiagnosticTabPane).enableLogTab()

                    toolbar.stopButton.isDisable = false
                    toolbar.startButton.isDisable = true
                } catch (e: TypeCastException) {
                    logger.error(e)
                }
            }
        }
    }

    companion object {
        const val TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss"
    }
}
