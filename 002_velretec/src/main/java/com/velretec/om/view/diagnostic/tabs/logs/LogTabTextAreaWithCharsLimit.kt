package com.velretec.om.view.diagnostic.tabs.logs

import javafx.application.Platform
import javafx.scene.control.TextArea
import javafx.stage.Window

/**
 * Read-only log text. While auto scroll is off (scroll lock), appended text waits in
 * [scrollLockBuffer] so the view does not move; turning it on again appends the buffer. While the
 * log runs, a thread cuts the oldest lines once the text exceeds [MAX_CHARS].
 */
class LogTabTextAreaWithCharsLimit(private val toolbar: LogTabToolbar, private val window: Window) : TextArea() {

    companion object {
        const val MAX_CHARS = 500_000
        const val LINES_REMOVER_INTERVAL_MS = 2000L
    }

    val scrollLockBuffer: MutableList<String> = mutableListOf()
    private var scrollLocked = false
    @Volatile
    private var linesRemover: Thread? = null

    init {
        isEditable = false
        isWrapText = false
    }

    override fun appendText(text: String) {
        if (scrollLocked) {
            scrollLockBuffer.add(text)
        } else {
            super.appendText(text)
        }
    }

    fun toggleWordWrapping() {
        isWrapText = !isWrapText
    }

    fun toggleScrollLock() {
        scrollLocked = !scrollLocked
        if (!scrollLocked) {
            val buffered = scrollLockBuffer.joinToString("")
            scrollLockBuffer.clear()
            super.appendText(buffered)
        }
    }

    override fun clear() {
        super.clear()
        scrollLockBuffer.clear()
    }

    /** Cuts whole lines from the start so the text is at most [MAX_CHARS] long. */
    internal fun removeExcessLines() {
        val excess = length - MAX_CHARS
        if (excess > 0) {
            val cut = text.indexOf('\n', excess).let { if (it < 0) excess else it + 1 }
            deleteText(0, cut)
        }
    }

    fun startLinesRemoverThread() {
        stopLinesRemoverThread()
        val thread = Thread {
            try {
                while (!Thread.currentThread().isInterrupted) {
                    Thread.sleep(LINES_REMOVER_INTERVAL_MS)
                    Platform.runLater { removeExcessLines() }
                }
            } catch (e: InterruptedException) {
                // stopped
            }
        }
        thread.isDaemon = true
        thread.name = "log-lines-remover"
        linesRemover = thread
        thread.start()
    }

    fun stopLinesRemoverThread() {
        linesRemover?.interrupt()
        linesRemover = null
    }
}
