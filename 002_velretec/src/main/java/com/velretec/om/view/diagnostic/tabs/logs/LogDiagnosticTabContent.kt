/*
 * Builds one log tab: a toolbar on top and a size-limited text area in the center, connected to a
 * shared telnet connection manager through a per-tab listener keyed by the selected CLU's IP
 * address. Start opens a connection, registers the listener and starts the text area's line
 * remover. Stop removes the listener and stops the remover. Button enablement follows the CLU's
 * telnetEnabled flag, both at construction and on every updateSelectedClu call. In dev mode a
 * background thread periodically posts the text length and scroll buffer size to the toolbar's dev
 * labels through Platform.runLater.
 */
package com.velretec.om.view.diagnostic.tabs.logs

import com.velretec.om.app.Messages
import com.velretec.om.core.DevMode
import com.velretec.om.core.IAppContext
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.tabs.logs.telnet.TelnetConnectionManager
import com.velretec.om.view.diagnostic.tabs.logs.telnet.TelnetListener
import javafx.application.Platform
import javafx.scene.layout.BorderPane
import javafx.stage.Window
import org.apache.log4j.Logger

/**
 * Represents the content of a single Log tab in the diagnostic panel.
 * Contains a page header (toolbar) and a text area.
 */
class LogDiagnosticTabContent(
        appContext: IAppContext,
        private var selectedClu: CluDiagnosticGui,
        window: Window

) : BorderPane() {

    //TCP Telnet connection
    private var telnetConnectionManager: TelnetConnectionManager = appContext.telnetConnectionManager

    //thread writing some dev stuff to UI
    private var devInfoWriter: DevInfoWriter


    companion object {
        /**
         * update interval of Dev Info panel; shows debug text info
         */
        const val DEV_INFO_WRITER_INTERVAL_MS = 5000L
    }

    //thread which will trigger periodic writing to dev toolbar
    inner class DevInfoWriter() : Thread() {
        /**
         * Volatile because stopRunning is called from the FX thread while run reads the flag on
         * the writer thread.
         */
        @Volatile
        var isRunning = true

        /**
         * The flag is checked only between sleeps, so after stopRunning the thread can stay alive
         * for up to 5000 ms before it exits without writing again.
         */
        override fun run() {
            while (isRunning) {
                writeDevInfo()
                sleep(DEV_INFO_WRITER_INTERVAL_MS)
            }
        }

        /**
         * terminates the thread and does one final write to UI while killing the thread
         */
        fun stopRunning() {
            this.isRunning = false
            writeDevInfo()
        }

        /**
         * Method writes some useful info from text area to the DevToolbar
         * Now writes: text length and scroll lock buffer size
         */
        fun writeDevInfo() {
            // Label updates must happen on the JavaFX application thread, so the write is queued
            // there instead of running on the caller's thread.
            Platform.runLater {
                toolbar.devLabelTextLen.text = "text.length = " + logTextArea.text.length
                toolbar.devLabelScrollBufferLen.text = "scrollBuffer.length = " + logTextArea.scrollLockBuffer.size
            }
        }


    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so toolbar exists before
     * logTextArea and telnetListener, which both take it.
     */
    val toolbar: LogTabToolbar = LogTabToolbar()
    internal val logTextArea: LogTabTextAreaWithCharsLimit = LogTabTextAreaWithCharsLimit(toolbar, window)
    private val telnetListener: TelnetListener = TelnetListener(toolbar, logTextArea)
    private val logger: Logger = Logger.getLogger(LogDiagnosticTabContent::class.java)

    init {
        // This instance is never started. Start replaces it with a new one each time, because a
        // Thread cannot be started twice.
        devInfoWriter = DevInfoWriter()

        top = toolbar
        center = logTextArea
        setToolbarButtonActions()
        
        // The flag is compared to true and false explicitly, so a null value matches neither
        // branch and leaves the buttons as setStopButtonAction left them.
        if (selectedClu.telnetEnabled == true) {
            toolbar.stopButton.isDisable = true
            toolbar.startButton.isDisable = false
        } else if (selectedClu.telnetEnabled == false) {
            toolbar.stopButton.isDisable = true
            toolbar.startButton.isDisable = true
            telnetListener.appendTimestampText(Messages.getString("telnet_disabled_info") + "\n")
        }
    }

    fun getTabIpAddress() = selectedClu.ipAddress

    /**
     * When telnet is now enabled, the buttons follow whether this tab's listener is still
     * listening. A change from false to true also clears the text area, which removes the disabled
     * notice written in init. A false or null new value changes nothing here.
     */
    fun updateSelectedClu(cluDiagnosticGui: CluDiagnosticGui) {
        val telnetEnabledBeforeUpdate = selectedClu.telnetEnabled
        this.selectedClu = cluDiagnosticGui

        if (selectedClu.telnetEnabled == true) {
            if (isLogRunning()) {
                toolbar.stopButton.isDisable = false
                toolbar.startButton.isDisable = true
            } else {
                toolbar.stopButton.isDisable = true
                toolbar.startButton.isDisable = false
            }

            if (telnetEnabledBeforeUpdate == false) {
                logTextArea.clear()
            }
        }
    }

    fun isLogRunning(): Boolean {
        // Queries the shared manager by IP address and this tab's listener. A null ipAddress
        // throws here.
        return telnetConnectionManager.isListening(selectedClu.ipAddress!!, telnetListener)
    }

    fun isTelnetConnected(): Boolean {
        return telnetConnectionManager.isConnected(selectedClu.ipAddress!!, telnetListener)
    }

    /**
     * Defines actions for toolbar buttons
     */
    private fun setToolbarButtonActions() {
        setStartButtonAction()
        setStopButtonAction()
        setWordWrapButtonAction()
        setAutoScrollButtonAction()
        setClearButtonAction()
    }

    private fun setStartButtonAction() {
        toolbar.startButton.setOnAction {
            telnetConnectionManager.openConnection(selectedClu.ipAddress!!)
            toolbar.startButton.isDisable = true
            toolbar.stopButton.isDisable = false

            // The listener is added only after the connection is opened.
            telnetConnectionManager.addListener(selectedClu.ipAddress!!, telnetListener)
            logTextArea.startLinesRemoverThread()
            if (DevMode.isEnabled()) {
                // A new writer thread is created on every Start because a finished Thread cannot
                // be restarted.
                devInfoWriter = DevInfoWriter()
                devInfoWriter.start()
            }
        }
    }

    private fun setStopButtonAction() {
        // Stop stays disabled until Start is pressed.
        toolbar.stopButton.isDisable = true
        toolbar.stopButton.setOnAction {
            telnetConnectionManager.removeListener(selectedClu.ipAddress!!, telnetListener)
            toolbar.stopButton.isDisable = true
            toolbar.startButton.isDisable = false
            logTextArea.stopLinesRemoverThread()
            if (DevMode.isEnabled()) {
                // stopRunning only clears the flag and writes once; it does not interrupt the
                // writer's sleep.
                devInfoWriter.stopRunning()
            }
        }
    }

    private fun setWordWrapButtonAction() {
        toolbar.wordWrapButton.setOnAction {
            logTextArea.toggleWordWrapping()
        }
    }

    private fun setAutoScrollButtonAction() {
        toolbar.autoScrollButton.setOnAction {
            logTextArea.toggleScrollLock()
        }
    }

    private fun setClearButtonAction() {
        toolbar.clearButton.setOnAction {
            logTextArea.clear()
            if (DevMode.isEnabled()) {
                // Refreshes the dev labels right away so they show the emptied sizes without
                // waiting for the next interval.
                devInfoWriter.writeDevInfo()
            }
        }
    }
}
