/*
 * A non-closable tab that shows whichever per-CLU log content it was last handed. It answers "is a
 * log running" and "is telnet connected" by asking that content, and reports false before any
 * content has been set.
 */
package com.velretec.om.view.diagnostic.tabs.logs

import com.velretec.om.app.Messages
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import javafx.scene.control.Tab

class LogDiagnosticTab : Tab() {
    private var diagnosticTabContent: LogDiagnosticTabContent? = null

    fun isLogRunning(): Boolean {
        return if (diagnosticTabContent != null) {
            diagnosticTabContent!!.isLogRunning()
        } else false
    }

    fun isTelnetConnected(): Boolean {
        return if (diagnosticTabContent != null) {
            diagnosticTabContent!!.isTelnetConnected()
        } else false
    }

    /**
     * Swaps in the content first, then relayouts the owning pane so the new node is sized, and
     * finally passes on the selected CLU.
     */
    fun updateSelectedClu(cluDiagnosticGui: CluDiagnosticGui, diagnosticTabContent: LogDiagnosticTabContent) {
        this.diagnosticTabContent = diagnosticTabContent
        if (this.diagnosticTabContent != null) {
            content = this.diagnosticTabContent
            tabPane.requestLayout()
            this.diagnosticTabContent!!.updateSelectedClu(cluDiagnosticGui)
        }
    }

    init {
        text = Messages.getString("log_tab_title")
        isClosable = false
    }
}
