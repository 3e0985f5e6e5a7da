/*
 * Shows Z-Wave device diagnostics for the selected CLU in a single-selection table whose rows come
 * from the shared observable list, with a toolbar button that opens a column settings dialog for
 * that table. A selection listener remembers the last device the user picked. When the selected
 * CLU changes, the tab looks for a device with the same serial number in that CLU's Z-Wave list
 * and asks the table to select it. The tab starts disabled and cannot be closed.
 */
package com.velretec.om.view.diagnostic.views

import com.velretec.om.app.Messages
import com.velretec.om.view.diagnostic.columns.TableSettingsDialog
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import com.velretec.om.view.diagnostic.utility.createColumnSettingsButton
import com.velretec.om.view.diagnostic.utility.createPropertyValueColumn
import com.velretec.om.view.diagnostic.utility.IObservable
import javafx.beans.value.ChangeListener
import javafx.collections.ObservableList
import javafx.scene.control.Button
import javafx.scene.control.SelectionMode
import javafx.scene.control.Tab
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.control.ToolBar
import javafx.scene.layout.BorderPane
import javafx.stage.Window
import org.apache.log4j.Logger

class ZWaveDiagnosticTab(
    private val mainWindow: Window,
    private val selectedClu: IObservable<CluDiagnosticGui?>,
    private val zWaveDiagnosticGui: ObservableList<ZWaveDiagnosticGui>
) : Tab() {

    private val logger = Logger.getLogger(ZWaveDiagnosticTab::class.java)
    /**
     * Holds the most recent non-null selection and is never reset to null, so it outlives a
     * cleared table selection and serves as the key for reselecting a device.
     */
    private var lastSelectedZWaveDv: ZWaveDiagnosticGui? = null
    private val table: TableView<ZWaveDiagnosticGui>
    private val zWaveTableSettingsDialog: TableSettingsDialog<ZWaveDiagnosticGui>

    init {
        // The table is built first because the settings dialog and the selection listener both
        // read it.
        this.table = initTable()
        this.zWaveTableSettingsDialog = TableSettingsDialog(mainWindow, table)
        val container = BorderPane()
        val toolbar = initToolbar()
        initSelectionListener()
        initSelectedCluListener()
        container.top = toolbar
        container.center = table
        this.text = "Z-Wave"
        this.content = container
        this.isDisable = true
        this.isClosable = false
    }

    private fun initSelectionListener() {
        table.selectionModel.selectedItemProperty().addListener(ChangeListener { _, _, newZWaveDv ->
            if (newZWaveDv != null) {
                lastSelectedZWaveDv = newZWaveDv
            }
        })
    }

    private fun initSelectedCluListener() {
        // Runs on each CLU value the observable emits, including null, which
        // selectZWaveDeviceAgain ignores.
        selectedClu.subscribe { clu -> selectZWaveDeviceAgain(clu) }
    }

    private fun initToolbar(): ToolBar {
        val toolBar = ToolBar()
        val columnsSettingsButton = initColumnsSettingsButton()
        toolBar.items.addAll(columnsSettingsButton)
        return toolBar
    }

    private fun initColumnsSettingsButton(): Button {
        val columnSettingsBtn = createColumnSettingsButton()
        // showAndWait blocks this handler until the dialog is closed.
        columnSettingsBtn.setOnAction { zWaveTableSettingsDialog.showAndWait() }
        return columnSettingsBtn
    }

    private fun initTable(): TableView<ZWaveDiagnosticGui> {
        val table = TableView(zWaveDiagnosticGui)
        initColumns(table)
        val selectionModel = table.selectionModel
        // Single selection keeps exactly one device as the candidate for lastSelectedZWaveDv.
        selectionModel.selectionMode = SelectionMode.SINGLE
        // Column widths are fitted to the table width, so there is no horizontal scrolling.
        table.columnResizePolicy = TableView.CONSTRAINED_RESIZE_POLICY
        return table
    }

    private fun initColumns(table: TableView<ZWaveDiagnosticGui>) {
        // Each column reads the ZWaveDiagnosticGui member named by the first argument, and its
        // header comes from the localized message key.
        val typeColumn: TableColumn<ZWaveDiagnosticGui, String> = createPropertyValueColumn("dvType", Messages.getString("type"))
        val serialNumberColumn: TableColumn<ZWaveDiagnosticGui, String> = createPropertyValueColumn("sn", Messages.getString("serial_number"))
        val nodeIdColumn: TableColumn<ZWaveDiagnosticGui, String> = createPropertyValueColumn("nodeId", Messages.getString("node_id"))
        val homeIdColumn: TableColumn<ZWaveDiagnosticGui, String> = createPropertyValueColumn("homeId", Messages.getString("home_id"))
        val productIdColumn: TableColumn<ZWaveDiagnosticGui, String> = createPropertyValueColumn("productId", Messages.getString("product_id"))
        val manufacturerIdColumn: TableColumn<ZWaveDiagnosticGui, String> = createPropertyValueColumn("manufacturerId", Messages.getString("manufacturer_Id"))
        val typeIdColumn: TableColumn<ZWaveDiagnosticGui, String> = createPropertyValueColumn("typeId", Messages.getString("type_id"))
        val failsColumn: TableColumn<ZWaveDiagnosticGui, String> = createPropertyValueColumn("fails", Messages.getString("fails"))
        val bannedColumn: TableColumn<ZWaveDiagnosticGui, String> = createPropertyValueColumn("banned", Messages.getString("banned"))
        // A null or negative signal is shown as "N/A". For example, 73 becomes "73 [%]" and -1
        // becomes "N/A".
        val signalColumn: TableColumn<ZWaveDiagnosticGui, Long> = createPropertyValueColumn("signal", Messages.getString("signal")) {
            if (it != null && it >= 0L) "$it [%]" else "N/A"
        }
        // Battery uses the same rule on an Int, so 0 still shows "0 [%]".
        val batteryColumn: TableColumn<ZWaveDiagnosticGui, Int> = createPropertyValueColumn("battery", Messages.getString("battery")) {
            if (it != null && it >= 0) "$it [%]" else "N/A"
        }
        val hardwareTypeColumn: TableColumn<ZWaveDiagnosticGui, String> = createPropertyValueColumn("hwType", Messages.getString("hardware_type"))
        val firmwareApiVersionColumn: TableColumn<ZWaveDiagnosticGui, String> = createPropertyValueColumn("fwApiVer", Messages.getString("firmware_api_version"))
        // The order of this call sets the initial left-to-right column order.
        table.columns.addAll(typeColumn, serialNumberColumn, nodeIdColumn, homeIdColumn, productIdColumn, manufacturerIdColumn, typeIdColumn, failsColumn, bannedColumn, signalColumn, batteryColumn, hardwareTypeColumn, firmwareApiVersionColumn)
    }

    private fun selectZWaveDeviceAgain(clu: CluDiagnosticGui?) {
        // Nothing to restore if no device was ever picked, if no CLU is selected, or if the CLU
        // has no Z-Wave list.
        if (lastSelectedZWaveDv == null) return
        if (clu == null) return
        val zwaveDiagnosticGui = clu.zwaveDiagnosticGui ?: return
        val zWaveDv = zwaveDiagnosticGui
            .firstOrNull { it.sn == lastSelectedZWaveDv?.sn}
        if (zWaveDv != null) {
            table.selectionModel.select(zWaveDv)
            return
        }
    }
}
