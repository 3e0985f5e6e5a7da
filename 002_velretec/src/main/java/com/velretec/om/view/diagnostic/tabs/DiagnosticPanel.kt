package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.app.MainWindow
import com.velretec.om.app.Messages
import com.velretec.om.core.DarkMode
import com.velretec.om.core.IAppContext
import com.velretec.om.view.diagnostic.columns.TableSettingsDialog
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.tasks.IDiagnosticApi
import com.velretec.om.view.diagnostic.utility.IObservable
import com.velretec.om.view.diagnostic.utility.ObservableWrapper
import com.velretec.om.view.diagnostic.utility.createColumnSettingsButton
import com.velretec.om.view.diagnostic.utility.wrapInBorderPane
import java.util.Timer
import java.util.TimerTask
import javafx.application.Platform
import javafx.event.EventHandler
import javafx.geometry.Orientation
import javafx.scene.control.Alert
import javafx.scene.control.Button
import javafx.scene.control.ButtonType
import javafx.scene.control.CheckBox
import javafx.scene.control.SplitPane
import javafx.scene.control.ToolBar
import javafx.scene.control.Tooltip
import javafx.scene.layout.BorderPane
import org.apache.log4j.Logger
import org.kordamp.ikonli.javafx.FontIcon
import org.kordamp.ikonli.material.Material

/**
 * Diagnostics of the CLUs: the CLU table (refreshed by hand or every [REFRESH_PERIOD_MS] ms) and,
 * for the selected CLU, the tab pane with TF-Bus, Z-Wave and telnet log tabs.
 *
 * @param refreshCallback run after each refresh started by hand (with progress shown)
 * @param newWindowCallback opens another diagnostic window; without it there is no such button
 */
class DiagnosticPanel(
    val mainWindow: MainWindow,
    private val appContext: IAppContext,
    private val diagnosticApi: IDiagnosticApi,
    private val refreshCallback: Runnable? = null,
    private val newWindowCallback: Runnable? = null
) : BorderPane() {
    private val logger: Logger = Logger.getLogger(DiagnosticPanel::class.java)

    private val selectedClu: IObservable<CluDiagnosticGui?> = ObservableWrapper()
    private var lastSelectedClu: CluDiagnosticGui? = null
    private var refreshTimer = Timer(true)
    private val cluDiagnosticTable = CluDiagnosticTable()
    private val refreshCheckbox: CheckBox = initAutoRefreshCheckbox()
    private val cluDiagnosticTabPane = DiagnosticTabPane(appContext, mainWindow, diagnosticApi, selectedClu)
    private val cluTableSettingsDialog = TableSettingsDialog(mainWindow, cluDiagnosticTable)

    init {
        top = initToolbar()
        center = initSplitPanel()
        cluDiagnosticTable.selectionModel.selectedItemProperty().addListener { _, oldClu, newClu ->
            if (oldClu != null) lastSelectedClu = oldClu
            selectedClu.update(newClu)
        }
        if (DarkMode.isEnabled()) {
            mainWindow.scene.stylesheets.add("styles/diagnostic/diagnostic-dark.css")
        }
        stylesheets.add("styles/diagnostic/diagnostic-panel.css")
        refresh()
    }

    /** Stops the auto refresh. */
    fun cleanUp() {
        refreshCheckbox.isSelected = false
        refreshTimer.cancel()
    }

    /** Fetches the diagnostics of all CLUs again, with progress shown. */
    fun refresh() = refreshDiagnosticGui(true)

    private fun refreshDiagnosticGui(showProgress: Boolean) {
        val task = diagnosticApi.onGuiResponseTask()
        if (showProgress) mainWindow.showProgress()
        task.onSucceeded = EventHandler {
            val diagnosticGui = task.get()
            if (showProgress) {
                refreshCallback?.run()
                mainWindow.hideProgress()
            }
            cluDiagnosticTable.cluDiagnosticGui.setAll(diagnosticGui)
            selectCluAgain(diagnosticGui)
        }
        task.onFailed = EventHandler {
            task.exception?.let { logger.error("Error while trying to get diagnostic data", it) }
            if (showProgress) {
                refreshCallback?.run()
                mainWindow.hideProgress()
            }
            cluDiagnosticTable.cluDiagnosticGui.clear()
            mainWindow.showAlertAndWait(
                Messages.getString("diagnostic_unexpected_err_msg"),
                Messages.getString("diagnostic_unexpected_err_title"),
                Alert.AlertType.ERROR,
                ButtonType.NO, ButtonType.YES
            ).ifPresent { if (it == ButtonType.YES) refreshDiagnosticGui(true) }
        }
        appContext.execute(task)
    }

    /** A refresh may drop the selection: the CLU chosen before is selected again (by serial number). */
    private fun selectCluAgain(cluGui: List<CluDiagnosticGui>) {
        val previous = cluDiagnosticTable.selectionModel.selectedItem ?: lastSelectedClu ?: return
        cluGui.firstOrNull { it.sn == previous.sn }?.let { clu ->
            if (cluDiagnosticTable.selectionModel.isEmpty || cluDiagnosticTable.selectionModel.selectedItem !== clu) {
                cluDiagnosticTable.selectionModel.select(clu)
            }
        }
    }

    private fun initSplitPanel(): SplitPane {
        val splitPane = SplitPane()
        splitPane.orientation = Orientation.VERTICAL
        splitPane.items.addAll(cluDiagnosticTable.wrapInBorderPane(), cluDiagnosticTabPane)
        return splitPane
    }

    private fun initToolbar(): ToolBar {
        val toolBar = ToolBar()
        val settingsButton = createColumnSettingsButton()
        settingsButton.onAction = EventHandler {
            val clu = selectedClu.value
            cluTableSettingsDialog.showAndWait()
            cluDiagnosticTable.selectionModel.select(clu)
        }
        val refreshButton = Button(null, FontIcon(Material.REFRESH))
        refreshButton.tooltip = Tooltip(Messages.getString("refresh"))
        refreshButton.onAction = EventHandler { refreshDiagnosticGui(true) }
        toolBar.items.addAll(settingsButton, refreshButton, refreshCheckbox)
        if (newWindowCallback != null) {
            val newWindowButton = Button(null, FontIcon(Material.OPEN_IN_NEW))
            newWindowButton.tooltip = Tooltip(Messages.getString("new_window"))
            newWindowButton.onAction = EventHandler { newWindowCallback.run() }
            toolBar.items.add(newWindowButton)
        }
        return toolBar
    }

    private fun initAutoRefreshCheckbox(): CheckBox {
        val checkBox = CheckBox(Messages.getString("auto_refresh"))
        checkBox.selectedProperty().addListener { _, _, autoRefresh ->
            if (autoRefresh) {
                refreshTimer = Timer(true)
                refreshTimer.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        Platform.runLater { refreshDiagnosticGui(false) }
                    }
                }, REFRESH_PERIOD_MS, REFRESH_PERIOD_MS)
            } else {
                refreshTimer.cancel()
            }
        }
        return checkBox
    }

    companion object {
        const val REFRESH_PERIOD_MS = 5000L
    }
}
