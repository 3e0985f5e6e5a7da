/*
 * Shows TF-bus, Z-Wave and log diagnostics for whichever CLU the shared observable currently
 * holds, as three tabs in one pane. Each emitted CLU refills the two observable lists the TF-bus
 * and Z-Wave tabs were built on, reuses or creates log content for its IP address, picks a tab
 * when the serial number changes, and then sets which tabs are enabled. A null emission clears the
 * lists and disables the whole pane. The tabs must exist before the subscription is made, because
 * the callback uses them.
 */
package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.core.IAppContext
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.model.TfBusDiagnosticGui
import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import com.velretec.om.view.diagnostic.tabs.logs.LogDiagnosticTab
import com.velretec.om.view.diagnostic.tabs.logs.LogDiagnosticTabContent
import com.velretec.om.view.diagnostic.tasks.IDiagnosticApi
import com.velretec.om.view.diagnostic.views.TfBusDiagnosticTab
import com.velretec.om.view.diagnostic.views.ZWaveDiagnosticTab
import com.velretec.om.view.diagnostic.utility.IObservable
import javafx.collections.FXCollections
import javafx.scene.control.TabPane
import javafx.stage.Window
import org.apache.log4j.Logger

class DiagnosticTabPane(
    private val appContext: IAppContext,
    private val mainWindow: Window,
    diagnosticApi: IDiagnosticApi,
    cluDiagnosticGui: IObservable<CluDiagnosticGui?>
) : TabPane() {

    private val cluDiagnosticGui: IObservable<CluDiagnosticGui?>
    private val tfBusDiagnostic = FXCollections.observableArrayList<TfBusDiagnosticGui>()
    private val zWaveDiagnostic = FXCollections.observableArrayList<ZWaveDiagnosticGui>()

    private val logTabContents = FXCollections.observableArrayList<LogDiagnosticTabContent>()
    private val tfBusTab: TfBusDiagnosticTab
    private val zWaveTab: ZWaveDiagnosticTab
    private var logTab: LogDiagnosticTab
    /**
     * Serial number of the last non-null CLU. It is not reset on null, so selecting the same CLU
     * again after a null keeps the current tab.
     */
    private var previouslySelectedClu: Long? = null
    private val logger = Logger.getLogger(DiagnosticTabPane::class.java)

    private fun initReactionToUpdateSelectedClu() {
        // Runs for each emission. Disabling always happens after the lists are refilled, so the
        // emptiness checks see the new data.
        cluDiagnosticGui.subscribe { cluDiagnostic: CluDiagnosticGui? ->
            if (cluDiagnostic != null) {
                tfBusDiagnostic.setAll(cluDiagnostic.tfbusDiagnosticGui)
                zWaveDiagnostic.setAll(cluDiagnostic.zwaveDiagnosticGui)
                manageLogTab(cluDiagnostic)
                selectNotEmptyTab(cluDiagnostic.sn!!)
                previouslySelectedClu = cluDiagnostic.sn!!
            } else {
                tfBusDiagnostic.clear()
                zWaveDiagnostic.clear()
            }
            disableTabPane(cluDiagnostic == null)
            disableEmptyTabs(cluDiagnostic)
            // A live telnet session overrides the defaults from disableEmptyTabs: the log tab is
            // re-enabled and its buttons are set as if a log is running.
            if (cluDiagnostic != null && cluDiagnostic.ipAddress != null && logTab.isTelnetConnected()) {
                enableLogTabAndUpdateButtons(cluDiagnostic.ipAddress!!)
            }
        }
    }

    /**
     * Only acts on a change of CLU. The order of preference is a running log, then TF-bus data,
     * then Z-Wave data, and finally the log tab as a fallback.
     */
    private fun selectNotEmptyTab(selectedSn: Long) {
        if (previouslySelectedClu == null || selectedSn != previouslySelectedClu) {
            if (logTab.isLogRunning()) {
                selectionModel.select(logTab)
            } else if (!tfBusDiagnostic.isEmpty()) {
                selectionModel.select(tfBusTab)
            } else if (!zWaveDiagnostic.isEmpty()) {
                selectionModel.select(zWaveTab)
            } else {
                selectionModel.select(logTab)
            }
        }
    }

    /**
     * All three tabs belong to this pane, so each line disables the same TabPane.
     */
    private fun disableTabPane(disable: Boolean) {
        tfBusTab.tabPane.isDisable = disable
        zWaveTab.tabPane.isDisable = disable
        logTab.tabPane.isDisable = disable
    }

    fun enableLogTab() {
        logTab.setDisable(false)
        logTab.tabPane.isDisable = false
    }

    private fun enableLogTabAndUpdateButtons(ipAddress: String) {
        enableLogTab()
        val tabContent = getLogTabByCluIp(ipAddress)
        if (tabContent?.toolbar?.stopButton != null) {
            // While telnet is connected, stop is offered and start is blocked.
            tabContent.toolbar.stopButton.isDisable = false
        }
        if (tabContent?.toolbar?.startButton != null) {
            tabContent.toolbar.startButton.isDisable = true
        }
    }

    private fun disableEmptyTabs(cluDiagnostic: CluDiagnosticGui?) {
        negateTabsAvailability()
        tfBusTab.isDisable = tfBusDiagnostic.isEmpty()
        zWaveTab.isDisable = zWaveDiagnostic.isEmpty()
        // Only a null telnetEnabled disables the tab. A value of false still leaves it enabled.
        logTab.setDisable(cluDiagnostic?.telnetEnabled == null)
    }

    // Flips each tab's disabled flag; disableEmptyTabs then sets the final state
    private fun negateTabsAvailability() {
        zWaveTab.isDisable = !zWaveTab.isDisable
        tfBusTab.isDisable = !tfBusTab.isDisable
        logTab.setDisable(!logTab.isDisable)
    }

    /**
     * Keeps one content object per IP address in logTabContents, so returning to a CLU reuses its
     * log view. A CLU with no IP address leaves the log tab as it was.
     */
    private fun manageLogTab(cluDiagnostic: CluDiagnosticGui) {
        if (cluDiagnostic.ipAddress != null) {
            var logTabContent: LogDiagnosticTabContent? = getLogTabByCluIp(cluDiagnostic.ipAddress!!)
            if (logTabContent == null) {
                logTabContent = LogDiagnosticTabContent(appContext, cluDiagnostic, mainWindow)
                logTabContents.add(logTabContent)
            }
            logTab.updateSelectedClu(cluDiagnostic, logTabContent)
        }
    }

    /**
     * Linear search for the first entry whose IP matches exactly, case included. Returns null if
     * there is no match.
     */
    private fun getLogTabByCluIp(ipAddress: String): LogDiagnosticTabContent? {
        for (tabContent in logTabContents) {
            if (tabContent.getTabIpAddress().equals(ipAddress, ignoreCase = false)) {
                return tabContent
            }
        }
        return null
    }

    init {
        this.cluDiagnosticGui = cluDiagnosticGui
        tfBusTab = TfBusDiagnosticTab(
                appContext, mainWindow,
                tfBusDiagnostic, this.cluDiagnosticGui, diagnosticApi)
        zWaveTab = ZWaveDiagnosticTab(mainWindow, this.cluDiagnosticGui, zWaveDiagnostic)
        logTab = LogDiagnosticTab()
        // Subscribed before the tabs are added to the pane.
        initReactionToUpdateSelectedClu()
        tabs.addAll(tfBusTab, zWaveTab, logTab)
        // Tab.tabPane is set only after addAll, so these lines must follow it. The pane stays
        // disabled until a non-null CLU arrives.
        tfBusTab.tabPane.isDisable = true
        zWaveTab.tabPane.isDisable = true
        logTab.tabPane.isDisable = true
    }
}
