/*
 * Shows a clu's Z-Wave device diagnostics as a single-selection table with a toolbar whose only
 * button opens a column settings dialog. The table is built straight over the list passed in, so
 * it shows whatever that list holds. It remembers the last row the user picked, and each time
 * selectedClu delivers a clu it looks in that clu's Z-Wave devices for one with the same serial
 * number and selects it. Properties are set up in declaration order before the init block, so the
 * table exists before the dialog and the listeners that use it.
 */
package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.app.Messages
import com.velretec.om.view.diagnostic.columns.TableSettingsDialog
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import com.velretec.om.view.diagnostic.utility.createColumnSettingsButton
import com.velretec.om.view.diagnostic.utility.IObservable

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
    private val selectedClu: IObservable<CluDiagnosticGui>,
    private val zWaveDiagnosticGui: ObservableList<ZWaveDiagnosticGui>
) : Tab() {

    private val logger = Logger.getLogger(ZWaveDiagnosticTab::class.java)
    /**
     * Holds the last non-null selection and outlives selection clears, so a device can still be
     * found again after the table's contents change.
     */
    private var lastSelectedZWaveDv: ZWaveDiagnosticGui? = null
    /**
     * Runs during property initialization, before the init block, and uses only the constructor's
     * list, which is already assigned.
     */
    private val table: TableView<ZWaveDiagnosticGui> = initTable()
    /**
     * Must stay declared after table: Kotlin sets properties in order, so moving it up would hand
     * the dialog a table that is still null.
     */
    private val zWaveTableSettingsDialog = TableSettingsDialog(mainWindow, table)

    init {
        val container = BorderPane()
        val toolbar = initToolbar()
        // Listeners are attached here, after table exists, because both read it.
        initSelectionListener()
        initSelectedCluListener()
        container.top = toolbar
        container.center = table
        text = "Z-Wave"
        content = container
        isDisable = true
        isClosable = false
    }

    private fun initSelectionListener() {
        // A null new value is ignored on purpose, so clearing the selection does not forget the
        // remembered device.
        table.selectionModel.selectedItemProperty().addListener { _, _, newZWaveDv: ZWaveDiagnosticGui? ->
            if (newZWaveDv != null) {
                lastSelectedZWaveDv = newZWaveDv
            }
        }
    }

    private fun initSelectedCluListener() {
        // The clu handed to the callback may be null, and selectZWaveDeviceAgain then does
        // nothing.
        selectedClu.subscribe { clu: CluDiagnosticGui? ->
            selectZWaveDeviceAgain(clu)
        }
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
        columnSettingsBtn.setOnAction {
            zWaveTableSettingsDialog.showAndWait()
        }
        return columnSettingsBtn
    }

    private fun initTable(): TableView<ZWaveDiagnosticGui> {
        // The table uses the given list as its items rather than a copy, so adding or removing
        // entries there updates the rows.
        val table = TableView<ZWaveDiagnosticGui>(zWaveDiagnosticGui)
        initColumns(table)
        val selectionModel = table.selectionModel
        // Single selection means at most one row is selected, which matches the one remembered
        // device in lastSelectedZWaveDv.
        selectionModel.selectionMode = SelectionMode.SINGLE
        // With the constrained policy the columns share the table's width, and each column's
        // maxWidth caps how wide it can get.
        table.columnResizePolicy = TableView.CONSTRAINED_RESIZE_POLICY
        return table
    }

    @Suppress("MagicNumber")
    private fun initColumns(tableView: TableView<ZWaveDiagnosticGui>) {
        val typeDeviceColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("type"))
        typeDeviceColumn.maxWidth = 4.080219E10f.toDouble()
        typeDeviceColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns1
        val serialNumberColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("serial_number"))
        serialNumberColumn.maxWidth = 4.080219E10f.toDouble()
        serialNumberColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns2
        val statusColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("status"))
        statusColumn.maxWidth = 4.080219E10f.toDouble()
        statusColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns3
        val nodeIdColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("node_id"))
        nodeIdColumn.maxWidth = 4.080219E10f.toDouble()
        nodeIdColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns4
        val homeIdColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("home_id"))
        homeIdColumn.maxWidth = 4.080219E10f.toDouble()
        homeIdColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns5
        val productIdColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("product_id"))
        productIdColumn.maxWidth = 4.080219E10f.toDouble()
        productIdColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns6
        val manufacturerIdColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("manufacturer_Id"))
        manufacturerIdColumn.maxWidth = 4.080219E10f.toDouble()
        manufacturerIdColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns7
        val typeIdColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("type_id"))
        typeIdColumn.maxWidth = 4.080219E10f.toDouble()
        typeIdColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns8
        val failsColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("fails"))
        failsColumn.maxWidth = 4.080219E10f.toDouble()
        failsColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns9
        val bannedColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("banned"))
        bannedColumn.maxWidth = 4.080219E10f.toDouble()
        bannedColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns10
        val signalColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("signal"))
        signalColumn.maxWidth = 4.080219E10f.toDouble()
        signalColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns11
        val batteryColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("battery"))
        batteryColumn.maxWidth = 4.080219E10f.toDouble()
        batteryColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns12
        val hardwareTypeColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("hardware_type"))
        hardwareTypeColumn.maxWidth = 4.080219E10f.toDouble()
        hardwareTypeColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns13
        val firmwareApiVersionColumn = TableColumn<ZWaveDiagnosticGui, String>(Messages.getString("firmware_api_version"))
        firmwareApiVersionColumn.maxWidth = 4.080219E10f.toDouble()
        firmwareApiVersionColumn.cellValueFactory = ZWaveDiagnosticTabInitColumns14

        // The order of these arguments is the left-to-right order in which the columns are shown.
        tableView.columns.addAll(
            typeDeviceColumn, serialNumberColumn, statusColumn, nodeIdColumn, homeIdColumn,
            productIdColumn, manufacturerIdColumn, typeIdColumn, failsColumn, bannedColumn, signalColumn,
            batteryColumn, hardwareTypeColumn, firmwareApiVersionColumn
        )
    }

    /**
     * Selects again the previously selected Z-Wave device (matched by serial number) of the given clu.
     */
    private fun selectZWaveDeviceAgain(clu: CluDiagnosticGui?) {
        // Nothing is restored until the user has selected a row at least once.
        if (lastSelectedZWaveDv != null) {
            // Kotlin's == is null-safe here. For example, if the remembered device has serial
            // number 42 and the new clu's list holds devices 17 and 42, then device 42 is found.
            // If serial numbers repeat, find returns the first match.
            val zWaveDiagnostic: ZWaveDiagnosticGui? = clu?.zwaveDiagnosticGui
                ?.asSequence()
                ?.find { gui -> gui.sn == lastSelectedZWaveDv?.sn }
            // When the clu is null, or none of its devices has the serial number, the current
            // selection is left as it is.
            zWaveDiagnostic?.let {
                table.selectionModel.select(it)
            }
        }
    }
}
