package com.velretec.om.view.diagnostic.views

import com.velretec.om.core.IAppContext
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.model.TfBusDiagnosticGui
import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import com.velretec.om.view.diagnostic.tasks.IDiagnosticApi
import com.velretec.om.view.diagnostic.utility.IObservable
import javafx.collections.FXCollections
import javafx.scene.control.TabPane
import javafx.stage.Window

/**
 * Tab pane with CLU diagnostic [TfBusDiagnosticTab] and [ZWaveDiagnosticTab]
 */
class DiagnosticTabPane(
        private val appContext: IAppContext,
        private val mainWindow: Window,
        private val diagnosticApi: IDiagnosticApi,
        private val cluDiagnosticGui: IObservable<CluDiagnosticGui?>
) : TabPane() {
    /**
     * These lists are shared with the tabs and updated in place with setAll and clear, so the tabs
     * always see the current data.
     */
    private val tfBusDiagnostic = FXCollections.observableArrayList<TfBusDiagnosticGui>()
    private val zWaveDiagnostic = FXCollections.observableArrayList<ZWaveDiagnosticGui>()

    private val tfBusTab = TfBusDiagnosticTab(appContext, mainWindow, tfBusDiagnostic, cluDiagnosticGui, diagnosticApi)
    private val zWaveTab = ZWaveDiagnosticTab(mainWindow, cluDiagnosticGui, zWaveDiagnostic)

    init {
        this.initReactionToUpdateSelectedClu()
        tabs.addAll(tfBusTab, zWaveTab)
        // Tab contents stay disabled until the first CLU is selected.
        tfBusTab.tabPane.isDisable = true
        zWaveTab.tabPane.isDisable = true
    }

    /**
     * Init reaction to changes in [cluDiagnosticGui] property: update diagnostic data,
     * enable/disable tab pane and tabs
     */
    private fun initReactionToUpdateSelectedClu() {
        // Runs on every selection change, including deselection to null.
        cluDiagnosticGui.subscribe { cluDiagnostic ->
            if (cluDiagnostic != null) {
                tfBusDiagnostic.setAll(cluDiagnostic.tfbusDiagnosticGui)
                zWaveDiagnostic.setAll(cluDiagnostic.zwaveDiagnosticGui)
                selectNotEmptyTab()
            } else {
                tfBusDiagnostic.clear()
                zWaveDiagnostic.clear()
            }
            // Contents are enabled only while a CLU is selected.
            disableTabPane(cluDiagnostic == null)
            disableEmptyTabs()
        }
    }

    /**
     * Select which tab will be selected first (not empty)
     */
    private fun selectNotEmptyTab() {
        // The tab changes only when exactly one list has data. If both or neither have data, the
        // current tab stays.
        if (tfBusDiagnostic.isEmpty() && zWaveDiagnostic.isNotEmpty()) {
            selectionModel.select(zWaveTab)
        } else if (tfBusDiagnostic.isNotEmpty() && zWaveDiagnostic.isEmpty()) {
            selectionModel.select(tfBusTab)
        }

    }

    /**
     * Disable or enable tab pane and its content
     *
     * @param disable tab pane availability: disable (true), enable (false)
     */
    private fun disableTabPane(disable: Boolean) {
        tfBusTab.tabPane.isDisable = disable
        zWaveTab.tabPane.isDisable = disable
    }

    /**
     * Disable tfBus or zWave tab if there are no diagnostic data
     */
    private fun disableEmptyTabs() {
        negateTabsAvailability()
        // A tab is disabled when its list is empty. A null CLU clears both lists, so both tabs end
        // up disabled.
        tfBusTab.isDisable = tfBusDiagnostic.isEmpty()
        zWaveTab.isDisable = zWaveDiagnostic.isEmpty()
    }

    private fun negateTabsAvailability() {
        zWaveTab.isDisable = !zWaveTab.isDisable
        tfBusTab.isDisable = !tfBusTab.isDisable
    }
}
