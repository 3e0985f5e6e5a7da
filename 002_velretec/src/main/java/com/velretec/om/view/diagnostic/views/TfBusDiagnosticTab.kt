/*
 * Builds the non-closable "TF-Bus" tab, which lists the TF-Bus devices of a CLU in a
 * single-selection table sorted by bus order. The shared observable list tfBusDiagnosticGui drives
 * everything: it backs the table, re-sorts it when rows are added or updated, and updates a footer
 * that compares the device count with a limit of 48. A toolbar opens a column settings dialog and
 * an order dialog, and both act on the same table. The last selected device is remembered, and
 * when selectedClu emits a CLU the device with the same serial number is selected again.
 */
package com.velretec.om.view.diagnostic.views

import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import com.velretec.om.view.diagnostic.columns.TableSettingsDialog
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.model.TfBusDiagnosticGui
import com.velretec.om.view.diagnostic.order.TfBusOrderDialog
import com.velretec.om.view.diagnostic.tasks.IDiagnosticApi
import com.velretec.om.view.diagnostic.utility.createBooleanColumn
import com.velretec.om.view.diagnostic.utility.createColumnSettingsButton
import com.velretec.om.view.diagnostic.utility.createPropertyValueColumn
import com.velretec.om.view.diagnostic.utility.IObservable
import javafx.collections.ListChangeListener
import javafx.collections.ObservableList
import javafx.geometry.Insets
import javafx.geometry.Pos
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.SelectionMode
import javafx.scene.control.Tab
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.control.ToolBar
import javafx.scene.control.ButtonType
import javafx.scene.control.TableCell
import javafx.scene.control.Tooltip
import javafx.scene.layout.Border
import javafx.scene.layout.BorderPane
import javafx.scene.layout.BorderStroke
import javafx.scene.layout.BorderStrokeStyle
import javafx.scene.layout.BorderWidths
import javafx.scene.layout.CornerRadii
import javafx.scene.layout.HBox
import javafx.scene.paint.Paint
import javafx.stage.Window
import javafx.util.Callback
import org.apache.log4j.Logger
import org.kordamp.ikonli.javafx.FontIcon
import org.kordamp.ikonli.material.Material
import kotlin.math.abs

/**
 * The tab starts disabled, and nothing in this class enables it. tfBusDiagnosticGui is observed,
 * never replaced, so callers change rows by mutating that same list.
 */
class TfBusDiagnosticTab(
    private val appContext: IAppContext,
    private val mainWindow: Window,
    private val tfBusDiagnosticGui: ObservableList<TfBusDiagnosticGui>,
    private val selectedClu: IObservable<CluDiagnosticGui?>,
    private val diagnosticApi: IDiagnosticApi
) : Tab() {

    private val logger = Logger.getLogger(TfBusDiagnosticTab::class.java)
    /**
     * This holds the most recent non-null table selection. It is never reset to null here, so it
     * can outlive the CLU it came from.
     */
    private var lastSelectedTfBusDv: TfBusDiagnosticGui? = null

    /**
     * Both dialogs below take the table as an argument, so it must be declared above them; Kotlin
     * property initializers run in declaration order.
     */
    private val table = initTable()
    private val tfBusTableSettingsDialog = TableSettingsDialog(mainWindow, table)

    private val tfBusOrderDialog: TfBusOrderDialog =
        TfBusOrderDialog(appContext, mainWindow, diagnosticApi, selectedClu, table)

    /**
     * The init block runs after all property initializers, so table and both dialogs already exist
     * when the toolbar and listeners refer to them.
     */
    init {
        val container = BorderPane()
        val toolbar = initToolbar()
        val footer = initFooter()
        initReactToTfBusChange()
        initSelectionListener()
        initSelectedCluListener()

        container.top = toolbar
        container.center = table
        container.bottom = footer

        this.text = "TF-Bus"
        this.content = container

        this.isDisable = true
        this.isClosable = false
    }

    private fun initSelectionListener() {
        // A null selection is ignored, so a selection cleared by list changes does not erase the
        // remembered device that selectTfBusDeviceAgain needs.
        table.selectionModel.selectedItemProperty().addListener { _, _, newTfBusDv ->
            if (newTfBusDv != null) {
                lastSelectedTfBusDv = newTfBusDv
            }
        }
    }

    private fun initSelectedCluListener() {
        // Every value selectedClu emits, including null, goes to selectTfBusDeviceAgain, which
        // ignores a null CLU.
        selectedClu.subscribe { clu -> selectTfBusDeviceAgain(clu) }
    }

    private fun initToolbar(): ToolBar {
        val toolBar = ToolBar()
        val columnsSettingsButton = initColumnsSettingsButton()
        val deviceOrderButton = initDeviceOrderButton()
        toolBar.items.addAll(columnsSettingsButton, deviceOrderButton)
        return toolBar
    }

    private fun initColumnsSettingsButton(): Button {
        val columnSettingsBtn = createColumnSettingsButton()
        columnSettingsBtn.setOnAction { tfBusTableSettingsDialog.showAndWait() }
        return columnSettingsBtn
    }

    private fun initDeviceOrderButton(): Button {
        val deviceOrderBtn = Button()
        val icon = FontIcon.of(Material.DEVELOPER_BOARD)
        icon.scaleX = ICON_SCALE
        icon.scaleY = ICON_SCALE
        deviceOrderBtn.graphic = icon
        deviceOrderBtn.tooltip = Tooltip(Messages.getString("tfbus_order"))
        deviceOrderBtn.setOnAction {
            // Order changes are applied only when the dialog closes with OK; an empty result or
            // any other button discards them.
            tfBusOrderDialog.showAndWait().ifPresent { buttonType ->
                if (buttonType == ButtonType.OK) {
                    tfBusOrderDialog.approveOrderChanges()
                }
            }
        }
        return deviceOrderBtn
    }

    private fun initFooter(): HBox {
        val checkIcon = initCheckIcon()
        val highlightOffIcon = initHighlightOffIcon()
        // This tracks the icon currently in the footer, so the listener can remove exactly that
        // node before inserting its replacement.
        var icon = checkIcon
        val container = initFooterContainer()
        val label = Label()

        container.children.addAll(icon, label)

        // The label is rebuilt on every list change, for example 50 devices gives
        // "<tfbus_modules_usage> 50/48". The footer is hidden while the list is empty, and it also
        // starts hidden.
        tfBusDiagnosticGui.addListener(ListChangeListener { change ->
            val list = change.list
            val modulesUsage = Messages.getString("tfbus_modules_usage")
            label.text = "$modulesUsage ${list.size}/${MAX_TF_BUS_AMOUNT}"
            if (list.isEmpty()) {
                container.isVisible = false
            } else {
                if (list.isNotEmpty()) {
                    container.isVisible = true
                }
            }

            // Swap the status icon depending on whether the module limit is exceeded
            container.children.remove(icon)
            // The limit is inclusive: 48 devices keep the green check, and 49 switch to the red
            // highlight-off icon.
            icon = if (list.size <= MAX_TF_BUS_AMOUNT) {
                checkIcon
            } else {
                highlightOffIcon
            }
            // Index 0 keeps the icon to the left of the usage label.
            container.children.add(0, icon)
        })
        return container
    }

    private fun initCheckIcon(): FontIcon {
        val icon = FontIcon.of(Material.CHECK_CIRCLE)
        icon.iconColor = Paint.valueOf("green")
        icon.styleClass.add("dark-mode-light-green")
        icon.scaleX = ICON_SCALE
        icon.scaleY = ICON_SCALE
        return icon
    }

    private fun initHighlightOffIcon(): FontIcon {
        val icon = FontIcon.of(Material.HIGHLIGHT_OFF)
        icon.iconColor = Paint.valueOf("red")
        icon.styleClass.add("dark-mode-light-red")
        icon.scaleX = ICON_SCALE
        icon.scaleY = ICON_SCALE
        return icon
    }

    private fun initFooterBorder(): Border {
        return Border(
                BorderStroke(
                        Paint.valueOf("lightgrey"),
                        BorderStrokeStyle.SOLID,
                        CornerRadii(0.0),
                        BorderWidths(2.0)))
    }

    private fun initFooterContainer(): HBox {
        val container = HBox()
        container.spacing = 5.0
        container.padding = Insets(5.0)
        container.isVisible = false
        container.alignment = Pos.CENTER_RIGHT
        container.border = initFooterBorder()
        return container
    }

    private fun initReactToTfBusChange() {
        tfBusDiagnosticGui.addListener(ListChangeListener { c ->
            if (anyElementWasAddedOrUpdated(c)) {
                table.sort()
            }
        })
    }

    /**
     * This advances the change cursor with next() until it reaches a sub-change that added or
     * updated items. For example, removal then addition returns true on the second step, while an
     * empty change returns false at once. tailrec turns the recursion into a loop. The cursor
     * stays consumed, so any later sub-changes are not visited.
     */
    private tailrec fun anyElementWasAddedOrUpdated(change: ListChangeListener.Change<*>): Boolean {
        return if (change.next()) {
            if (change.wasAdded() || change.wasUpdated()) true
            else anyElementWasAddedOrUpdated(change)
        } else false
    }

    private fun initTable(): TableView<TfBusDiagnosticGui> {
        // The table displays the shared list directly rather than a copy, so rows appear as soon
        // as the list changes.
        val table = TableView<TfBusDiagnosticGui>(tfBusDiagnosticGui)
        initColumns(table)
        val selectionModel = table.selectionModel
        // Single selection matches lastSelectedTfBusDv, which remembers exactly one device.
        selectionModel.selectionMode = SelectionMode.SINGLE
        table.columnResizePolicy = TableView.CONSTRAINED_RESIZE_POLICY
        return table
    }

    private fun initColumns(table: TableView<TfBusDiagnosticGui>) {
        val orderColumn = initOrderColumn()
        val typeColumn =
                createPropertyValueColumn<TfBusDiagnosticGui, Any>(
                        TfBusDiagnosticGui::dvType.name,
                        Messages.getString("type")
                )
        val serialNumberColumn =
                createPropertyValueColumn<TfBusDiagnosticGui, Long>(
                        TfBusDiagnosticGui::sn.name,
                        Messages.getString("serial_number")
                )
        val voltageColumn =
                createPropertyValueColumn<TfBusDiagnosticGui, Double>(
                        TfBusDiagnosticGui::voltage.name,
                        Messages.getString("voltage"),
                        formatting = {
                            "${it.toString()} [V]"
                        }
                )
        val failsColumn =
                createPropertyValueColumn<TfBusDiagnosticGui, Any>(TfBusDiagnosticGui::fails.name, Messages.getString("fails"))
        val bannedColumn =
                createPropertyValueColumn<TfBusDiagnosticGui, Any>(TfBusDiagnosticGui::banned.name, Messages.getString("banned"))
        val hardwareTypeColumn =
                createPropertyValueColumn<TfBusDiagnosticGui, Any>(
                        TfBusDiagnosticGui::hwType.name,
                        Messages.getString("hardware_type")
                )
        val hardwareVersionColumn =
                createPropertyValueColumn<TfBusDiagnosticGui, Any>(
                        TfBusDiagnosticGui::hwVer.name,
                        Messages.getString("hardware_version")
                )
        val firmwareTypeColumn =
                createPropertyValueColumn<TfBusDiagnosticGui, Any>(
                        TfBusDiagnosticGui::fwType.name,
                        Messages.getString("firmware_type")
                )
        val firmwareVersionColumn =
                createPropertyValueColumn<TfBusDiagnosticGui, Any>(
                        TfBusDiagnosticGui::fwVer.name,
                        Messages.getString("firmware_version")
                )
        val firmwareApiVersionColumn =
                createPropertyValueColumn<TfBusDiagnosticGui, Any>(
                        TfBusDiagnosticGui::fwApiVer.name,
                        Messages.getString("firmware_api_version")
                )
        val connectionColumn = createBooleanColumn<TfBusDiagnosticGui>(
                TfBusDiagnosticGui::conn.name,
                Messages.getString("connection"),
                Messages.getString("connected"),
                Messages.getString("disconnected")
        )
        // This order sets only the visible column layout: the order column is shown third but is
        // still the sort key.
        table.columns.addAll(
            typeColumn, serialNumberColumn, orderColumn, connectionColumn,
            voltageColumn, failsColumn, bannedColumn, hardwareTypeColumn, hardwareVersionColumn,
            firmwareTypeColumn, firmwareVersionColumn, firmwareApiVersionColumn
        )
        // Making the order column the sort key means table.sort() arranges rows ascending by order
        // value, for example -3, -1, 0, 2, so left-side devices come first, then unordered ones,
        // then right-side ones.
        table.sortOrder.add(orderColumn)
    }

    private fun initOrderColumn(): TableColumn<TfBusDiagnosticGui, Long> {
        val column = createPropertyValueColumn<TfBusDiagnosticGui, Long>(
            TfBusDiagnosticGui::order.name,
            Messages.getString("order")
        )
        // This cell factory replaces whatever cells createPropertyValueColumn set up, so only the
        // display changes; sorting still compares the raw Long values.
        column.cellFactory = Callback {
            object : TableCell<TfBusDiagnosticGui, Long>() {
                override fun updateItem(item: Long?, empty: Boolean) {
                    super.updateItem(item, empty)
                    // Cells are reused for other rows, so text is cleared first; otherwise an
                    // empty or null cell would keep a previous row's label.
                    text = null
                    if (!empty && item != null) text = formatOrder(item)
                }
            }
        }
        column.sortType = TableColumn.SortType.ASCENDING
        return column
    }

    /**
     * The sign selects the side and the magnitude gives the position. For example, -3 gives
     * "<left> 3", 5 gives "<right> 5", and 0 gives the "disordered" text. All three strings come
     * from Messages.
     */
    internal fun formatOrder(order: Long): String {
        val left = Messages.getString("left")
        val right = Messages.getString("right")
        val disordered = Messages.getString("disordered")
        return when {
            order < 0L -> "$left ${abs(order)}"
            order > 0L -> "$right ${abs(order)}"
            else -> disordered
        }
    }

    /**
     * The match is by serial number, not object identity, because the emitted CLU carries its own
     * device objects. The method silently does nothing if no device was remembered, the CLU or its
     * list is null, or no serial number matches.
     */
    private fun selectTfBusDeviceAgain(clu: CluDiagnosticGui?) {
        if (lastSelectedTfBusDv == null) return
        if (clu == null) return
        val tfbusDiagnosticGui = clu.tfbusDiagnosticGui ?: return
        val gui = tfbusDiagnosticGui.firstOrNull { it.sn == lastSelectedTfBusDv?.sn } ?: return
        table.selectionModel.select(gui)
    }

    companion object {
        /**
         * Scale factor shared by the toolbar button icon and both footer icons.
         */
        const val ICON_SCALE = 1.5
        /**
         * Device count above which the footer shows the red icon.
         */
        const val MAX_TF_BUS_AMOUNT = 48
    }
}
