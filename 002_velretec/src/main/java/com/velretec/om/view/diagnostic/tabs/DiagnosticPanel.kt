package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.app.MainWindow
import com.velretec.om.app.Messages
import com.velretec.om.core.DarkMode
import com.velretec.om.core.IAppContext
import com.velretec.om.view.diagnostic.columns.TableSettingsDialog
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.tasks.IDiagnosticApi
import com.velretec.om.view.diagnostic.utility.createColumnSettingsButton
import com.velretec.om.view.diagnostic.utility.wrapInBorderPane
import com.velretec.om.view.diagnostic.utility.IObservable
import com.velretec.om.view.diagnostic.utility.ObservableWrapper
import java.util.Timer
import java.util.TimerTask
import javafx.beans.value.ChangeListener
import javafx.beans.value.ObservableValue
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
 * Panel for CLU diagnostic. It fetches diagnostic data of CLUs and displays it in a table,
 * with details of the selected CLU (tfBus, zWave) on different tabs.
 *
 * @param appContext application context
 * @param mainWindow main window
 * @param diagnosticApi diagnostic api for diagnostic views and interacting with CLUs
 * @param refreshCallback callback executed when diagnostic data is refreshed
 * @param newWindowCallback callback of the toolbar button that opens another diagnostic window
 */
class DiagnosticPanel(
        val mainWindow: MainWindow,
        private val appContext: IAppContext,
        private val diagnosticApi: IDiagnosticApi,
        internal val refreshCallback: Runnable? = null,
        private val newWindowCallback: Runnable? = null
) : BorderPane() {
    internal val logger: Logger = Logger.getLogger(DiagnosticPanel::class.java)

    private val selectedClu: IObservable<CluDiagnosticGui?> = ObservableWrapper()
    private var lastSelectedClu: CluDiagnosticGui? = null
    /**
     * A var because a cancelled java.util.Timer cannot be scheduled again, so a new Timer is
     * created each time auto refresh is switched on.
     */
    internal var refreshTimer = Timer()
    internal val cluDiagnosticTable = CluDiagnosticTable()
    private val refreshCheckbox: CheckBox = initAutoRefreshCheckbox()
    private val cluDiagnosticTabPane = DiagnosticTabPane(appContext, mainWindow, diagnosticApi, selectedClu)

    private val cluTableSettingsDialog: TableSettingsDialog<CluDiagnosticGui> =
            TableSettingsDialog(mainWindow, cluDiagnosticTable)

    /**
     * This block must stay below the property declarations: it reads refreshCheckbox,
     * cluDiagnosticTable and cluDiagnosticTabPane, which are initialised in declaration order
     * before it runs.
     */
    init {
        val cluButtonsToolbar = this.initCluButtonsToolbar()
        val splitPane = initSplitPanel()
        this.initCluSelection()
        this.initDarkMode()

        this.top = cluButtonsToolbar
        this.center = splitPane

        this.stylesheets.add("styles/diagnostic/diagnostic-panel.css")

        // The first load shows progress and runs refreshCallback, like a manual refresh.
        this.refresh()
    }

    /**
     * Cleans up resources: stops refresh timer
     */
    fun cleanUp() = run {
        // Unselecting fires the checkbox listener, which cancels the timer. The explicit cancel
        // covers a box that was already unselected, and a repeated cancel has no effect.
        refreshCheckbox.isSelected = false
        refreshTimer.cancel()
    }

    /**
     * Refresh data from given CLU
     */
    fun refresh() = this.refreshDiagnosticGui(true)

    /**
     * Apply or remove the dark mode stylesheet on the main window scene
     */
    private fun initDarkMode() = run {
        if (DarkMode.isEnabled()) {
            mainWindow.scene.stylesheets.add("styles/diagnostic/diagnostic-dark.css")
        } else {
            mainWindow.scene.stylesheets.remove("styles/diagnostic/diagnostic-dark.css")
        }
    }

    /**
     * Refresh diagnostic data from given CLU
     */
    internal fun refreshDiagnosticGui(showProgress: Boolean): Unit = run {
        // All handlers are attached before the task is passed to appContext.execute at the end of
        // this method.
        val onGuiResponse = diagnosticApi.onGuiResponseTask()

        onGuiResponse.onRunning = EventHandler {
            if (showProgress) mainWindow.showProgress()
        }

        onGuiResponse.onSucceeded = EventHandler {
            val diagnosticGui = onGuiResponse.get()
            // refreshCallback runs only for refreshes started with progress shown, never for
            // periodic timer refreshes.
            if (showProgress) {
                refreshCallback?.run()
            }
            // Progress is hidden even when it was not shown here.
            mainWindow.hideProgress()
            // Replacing the items can drop the table selection, so selectCluAgain must run after
            // setAll, not before.
            cluDiagnosticTable.cluDiagnosticGui.setAll(diagnosticGui)
            selectCluAgain(diagnosticGui)
        }

        onGuiResponse.onFailed = EventHandler {
            if (showProgress) {
                refreshCallback?.run()
            }
            cluDiagnosticTable.cluDiagnosticGui.clear()
            // This waits for the user's answer. The progress indicator stays up until the dialog
            // closes. YES starts a new refresh with progress, so repeated failures can loop for as
            // long as the user keeps choosing YES.
            mainWindow.showAlertAndWait(
                    Messages.getString("diagnostic_unexpected_err_msg"),
                    Messages.getString("diagnostic_unexpected_err_title"),
                    Alert.AlertType.ERROR,
                    ButtonType.NO, ButtonType.YES
            ).ifPresent {
                if (it == ButtonType.YES) refreshDiagnosticGui(true)
            }
            mainWindow.hideProgress()
            // The exception may be null, in which case nothing is logged.
            onGuiResponse.exception?.let {
                logger.error("Error while trying to get diagnostic data", it)
            }
        }
        appContext.execute(onGuiResponse)
    }

    /**
     * Init split panel with CLU diagnostic table and tab pane (tfBus, zWave)
     */
    private fun initSplitPanel(): SplitPane {
        val splitPane = SplitPane()
        splitPane.orientation = Orientation.VERTICAL
        splitPane.items.addAll(cluDiagnosticTable.wrapInBorderPane(), cluDiagnosticTabPane)
        return splitPane
    }

    /**
     * Init CLU buttons toolbar
     */
    private fun initCluButtonsToolbar(): ToolBar {
        val toolBar = ToolBar()
        val columnsSettingsButton = this.initCluColumnsSettingsButton()
        val refreshButton = this.initCluRefreshButton()
        toolBar.items.addAll(columnsSettingsButton, refreshButton, refreshCheckbox)
        if (newWindowCallback != null) toolBar.items.add(this.initNewWindowButton())
        return toolBar
    }

    /**
     * Init refresh checkbox which enables and disables auto refresh
     * (every [REFRESH_PERIOD_MS] milliseconds)
     */
    private fun initAutoRefreshCheckbox(): CheckBox {
        val checkBox = CheckBox(Messages.getString("auto_refresh"))
        checkBox.selectedProperty().addListener(object : ChangeListener<Boolean> {
            override fun changed(observable: ObservableValue<out Boolean>?, oldValue: Boolean?, autoRefresh: Boolean) {
                if (autoRefresh) {
                    refreshTimer.cancel()
                    refreshTimer = Timer()
                    // A delay of 0 fetches immediately, then every 5000 ms. These runs pass false,
                    // so they show no progress and skip refreshCallback.
                    refreshTimer.scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            refreshDiagnosticGui(false)
                        }
                    }, 0, REFRESH_PERIOD_MS)
                } else {
                    refreshTimer.cancel()
                }
            }
        })
        return checkBox
    }

    /**
     * Init refresh button
     */
    private fun initCluRefreshButton(): Button {
        val cluRefreshBtn = Button()
        val icon = FontIcon.of(Material.REFRESH)
        icon.scaleX = 1.5
        icon.scaleY = 1.5
        cluRefreshBtn.graphic = icon
        cluRefreshBtn.tooltip = Tooltip(Messages.getString("refresh"))
        cluRefreshBtn.onAction = EventHandler {
            refreshDiagnosticGui(true)
        }
        return cluRefreshBtn
    }

    /**
     * Init button opening another diagnostic window
     */
    private fun initNewWindowButton(): Button {
        val newWindowBtn = Button(null, FontIcon.of(Material.OPEN_IN_NEW))
        newWindowBtn.tooltip = Tooltip(Messages.getString("new_window"))
        newWindowBtn.onAction = EventHandler { newWindowCallback?.run() }
        return newWindowBtn
    }

    /**
     * Init table settings button
     */
    private fun initCluColumnsSettingsButton(): Button {
        val columnSettingsBtn = createColumnSettingsButton()
        columnSettingsBtn.onAction = EventHandler {
            // The selection is captured before the dialog opens and applied again after it closes.
            val clu = selectedClu.value
            cluTableSettingsDialog.showAndWait()
            cluDiagnosticTable.selectionModel.select(clu)
        }
        return columnSettingsBtn
    }

    /**
     * Init reaction to selection in CLU table.
     * On selection update [selectedClu] and [lastSelectedClu]
     */
    private fun initCluSelection() = run {
        cluDiagnosticTable.selectionModel.selectedItemProperty().addListener(object : ChangeListener<CluDiagnosticGui?> {
            override fun changed(observable: ObservableValue<out CluDiagnosticGui?>, oldClu: CluDiagnosticGui?, newClu: CluDiagnosticGui?) {
                // Only a non-null old value is kept. When a refresh clears the selection,
                // lastSelectedClu still holds the CLU chosen before, for selectCluAgain.
                if (oldClu != null) lastSelectedClu = oldClu
                selectedClu.update(newClu)
            }
        })
    }

    /**
     * If the selection has been lost after data refresh, select the previously chosen CLU again
     *
     * @param cluGui refreshed CLU diagnostic data
     */
    private fun selectCluAgain(cluGui: List<CluDiagnosticGui>) {
        // Items are matched by sn because the refreshed list holds new objects. If the CLU is
        // absent from the new data, nothing is selected.
        lastSelectedClu?.let { clu ->
            cluGui.firstOrNull { it.sn == clu.sn }?.let { cluDiag ->
                cluDiagnosticTable.selectionModel.let {
                    // Only an empty selection is restored. A CLU picked in the meantime is left
                    // alone.
                    if (it.isEmpty) it.select(cluDiag)
                }
            }
        }
    }

    companion object {
        /**
         * 5000 ms is 5 seconds between auto refreshes.
         */
        private const val REFRESH_PERIOD_MS = 5000L
    }
}
