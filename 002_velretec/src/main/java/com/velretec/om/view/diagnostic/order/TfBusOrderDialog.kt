/*
 * Shows a JavaFX dialog that lists the TF-Bus devices of the selected CLU, plus the CLU itself, in
 * bus order, lets the user move rows up or down, then writes the resulting positions back to the
 * devices and saves them. Each time the dialog is shown, it copies the CLU's device list into the
 * shared order list. Every change to that list recomputes signed indices relative to the CLU row:
 * negative on its left and positive on its right. approveOrderChanges writes those indices into
 * the device objects while recording their old values, redraws and re-sorts the main TF-Bus table,
 * then runs a save task that restores the old values if it fails.
 */
package com.velretec.om.view.diagnostic.order

import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.model.TfBusDiagnosticGui
import com.velretec.om.view.diagnostic.tasks.IDiagnosticApi
import com.velretec.om.view.diagnostic.utility.IObservable
import com.velretec.om.view.diagnostic.utility.createMoveMultipleDownButton
import com.velretec.om.view.diagnostic.utility.createMoveMultipleUpButton
import com.velretec.om.view.diagnostic.utility.createOrderArrowsPanel
import com.velretec.om.view.diagnostic.utility.createPropertyValueColumn
import javafx.collections.FXCollections
import javafx.collections.ListChangeListener
import javafx.collections.ObservableList
import javafx.event.EventHandler
import javafx.scene.control.Button
import javafx.scene.control.ButtonType
import javafx.scene.control.Dialog
import javafx.scene.control.SelectionMode
import javafx.scene.control.TableCell
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.layout.BorderPane
import javafx.stage.Window
import javafx.util.Callback
import org.apache.log4j.Logger

class TfBusOrderDialog(
    private val appContext: IAppContext,
    private val mainWindow: Window,
    private val diagnosticApi: IDiagnosticApi,
    private val selectedClu: IObservable<CluDiagnosticGui?>,
    private val tfBusTable: TableView<TfBusDiagnosticGui>
) : Dialog<ButtonType>() {

    private val logger = Logger.getLogger(TfBusOrderDialog::class.java)
    /**
     * Rows of the order table, left to right. The row position is what counts, because
     * calculateOrder overwrites every index from positions.
     */
    private val order: ObservableList<OrderedDevice> = FXCollections.observableArrayList()
    private val mainContainer = BorderPane()
    private val orderTable = TableView(order)
    /**
     * Each device with its order from before the last updateOrderInTfBus, used to roll back when
     * saving fails.
     */
    private val previousOrders = mutableListOf<Pair<TfBusDiagnosticGui, Long>>()

    init {
        initDialog()
        initOnDialogShown()
        initOrderChangeReaction()
        initTable()
        initButtons()
        initOnShowing()
    }

    /**
     * The steps must stay in this order. Indices are recomputed from row positions, then written
     * into the device objects, and only then can the main table redraw and sort by them. Saving
     * comes last so previousOrders already holds the values to restore.
     */
    fun approveOrderChanges() {
        calculateOrder()
        updateOrderInTfBus()
        forceTfBusItemsRefresh()
        tfBusTable.sort()
        saveTfBusOrder()
    }

    private fun initOnShowing() {
        // Reset on every showing so the result stays CANCEL unless a button press sets it,
        // including when onShown closes the dialog because no CLU is selected.
        this.onShowing = EventHandler {
            result = ButtonType.CANCEL
        }
    }

    private fun initDialog() {
        val ok = ButtonType.OK
        val cancel = ButtonType.CANCEL

        title = Messages.getString("tfbus_device_order_title")
        mainContainer.center = orderTable
        dialogPane.buttonTypes.addAll(ok, cancel)
        dialogPane.content = mainContainer
        initOwner(mainWindow)

        // lookupButton finds these buttons only because their types were added to the pane above.
        val okBtn = dialogPane.lookupButton(ok) as Button
        val cancelBtn = dialogPane.lookupButton(cancel) as Button
        okBtn.text = Messages.getString("ok")
        cancelBtn.text = Messages.getString("cancel")
    }

    private fun initOnDialogShown() {
        // The CLU is read only once the dialog is on screen, so each showing starts from the CLU's
        // current device list. With no CLU selected, or any exception while building rows, the
        // dialog closes at once.
        this.onShown = EventHandler {
            try {
                // get up to date list of TF-Bus devices from selected CLU
                val clu = selectedClu.value ?: throw Exception("CLU not selected")
                val tfBusCopy = clu.tfbusDiagnosticGui.toMutableList()
                mapGuiToOrderedDevice(clu, tfBusCopy)
            } catch (exception: Exception) {
                close()
            }
        }
    }

    private fun initOrderChangeReaction() {
        // Any change to the list, including setAll from onShown and moves from the arrow buttons,
        // recomputes every index. Rewriting Order.index does not change the list, so this listener
        // cannot trigger itself.
        order.addListener(ListChangeListener {
            calculateOrder()
        })
    }

    private fun calculateOrder() {
        // The CLU row is the only one with index 0: new devices are moved to negative indices
        // before the list is filled, and the two passes below never assign 0 to a device. Example:
        // rows [A, B, CLU, C, D] give indexOfClu 2, so A = -2, B = -1, C = 1, D = 2.
        val indexOfClu = order.indexOfFirst { it.order.index == Order.CLU_INDEX }
        calculateLeftOrder(indexOfClu)
        calculateRightOrder(indexOfClu)
    }

    private fun calculateLeftOrder(indexOfClu: Int) {
        // Row i on the left gets i - indexOfClu, so the row next to the CLU is -1.
        order.subList(0, indexOfClu).forEachIndexed { index, orderedDevice ->
            orderedDevice.order.index = -1 * indexOfClu + index.toLong()
        }
    }

    private fun calculateRightOrder(indexOfClu: Int) {
        // Right rows start at 1 next to the CLU and count up.
        order.subList(indexOfClu + 1, order.size).forEachIndexed { index, orderedDevice ->
            orderedDevice.order.index = (index + 1).toLong()
        }
    }

    private fun updateOrderInTfBus() {
        // Cleared first so the rollback list covers only this approval.
        previousOrders.clear()
        order.forEach {
            // The CLU row has no device order to store, and notNullableDevice would throw for it.
            if (!it.tfBusDevice.isClu()) {
                val device = it.tfBusDevice.notNullableDevice
                previousOrders.add(device to device.order)

                // A disordered device gets its row's index here, replacing NEW_DEVICE.
                device.order = it.order.index
            }
        }
    }

    private fun initTable() {
        val selectionModel = orderTable.selectionModel
        selectionModel.selectionMode = SelectionMode.MULTIPLE
        orderTable.columnResizePolicy = TableView.CONSTRAINED_RESIZE_POLICY
        initColumns()

        orderTable.items = order
        // Equal min and max heights pin the table at ORDER_TABLE_HEIGHT.
        orderTable.minHeight = ORDER_TABLE_HEIGHT
        orderTable.maxHeight = ORDER_TABLE_HEIGHT
    }

    private fun initColumns() {
        val typeColumn = initTypeColumn()
        val serialNumberColumn = initSerialNumberColumn()
        val orderColumn = initOrderColumn()

        orderTable.columns.addAll(typeColumn, serialNumberColumn, orderColumn)
    }

    private fun initOrderColumn(): TableColumn<OrderedDevice, Order> {
        val column =
            createPropertyValueColumn<OrderedDevice, Order>("order", Messages.getString("order"), null, 200.0)
        column.cellFactory = Callback {
            object : TableCell<OrderedDevice, Order>() {
                override fun updateItem(item: Order?, empty: Boolean) {
                    super.updateItem(item, empty)
                    text = if (empty || item == null) null else formatOrder(item)
                }
            }
        }
        // Header sorting is off because reordering the rows would change the indices that
        // calculateOrder derives from row positions.
        column.isSortable = false
        return column
    }

    /**
     * Picks the side label from the index's sign relative to CLU_INDEX and appends the disordered
     * marker. Example: a new device at -2 gives the left text, then -2, then the disordered text
     * in parentheses. The marker stays for the row's life because isDisordered is fixed when the
     * row is built.
     */
    internal fun formatOrder(order: Order): String {
        val left: String = Messages.getString("left")
        val center: String = Messages.getString("center")
        val right: String = Messages.getString("right")
        val disordered: String = Messages.getString("disordered")

        var formattedOrder = when {
            order.index < Order.CLU_INDEX -> "$left ${order.index}"
            order.index == Order.CLU_INDEX -> "$center ${order.index}"
            else -> "$right ${order.index}"
        }

        if (order.isDisordered) {
            formattedOrder += " ($disordered)"
        }
        return formattedOrder
    }

    /**
     * The type and serial columns share the tfBusDevice value; each cell reads from whichever side
     * DeviceOnTfBus holds.
     */
    private fun initSerialNumberColumn(): TableColumn<OrderedDevice, DeviceOnTfBus> {
        val column =
            createPropertyValueColumn<OrderedDevice, DeviceOnTfBus>(
                "tfBusDevice",
                Messages.getString("serial_number"),
                null,
                200.0
            )
        column.cellFactory = Callback {
            object : TableCell<OrderedDevice, DeviceOnTfBus>() {
                override fun updateItem(item: DeviceOnTfBus?, empty: Boolean) {
                    super.updateItem(item, empty)
                    text = when {
                        empty || item == null -> null
                        item.isClu() -> item.notNullableClu.sn.toString()
                        else -> item.notNullableDevice.sn.toString()
                    }
                }
            }
        }
        column.isSortable = false
        return column
    }

    private fun initTypeColumn(): TableColumn<OrderedDevice, DeviceOnTfBus> {
        val column =
            createPropertyValueColumn<OrderedDevice, DeviceOnTfBus>(
                "tfBusDevice",
                Messages.getString("type"),
                null,
                200.0
            )

        column.cellFactory = Callback {
            object : TableCell<OrderedDevice, DeviceOnTfBus>() {
                override fun updateItem(item: DeviceOnTfBus?, empty: Boolean) {
                    super.updateItem(item, empty)
                    text = when {
                        empty || item == null -> null
                        item.isClu() -> item.notNullableClu.dvType.toString()
                        else -> item.notNullableDevice.dvType.toString()
                    }
                }
            }
        }
        column.isSortable = false
        return column
    }

    private fun initButtons() {
        val upBtn = initUpButton()
        val downBtn = initDownButton()

        val buttons = createOrderArrowsPanel()
        buttons.children.addAll(upBtn, downBtn)

        mainContainer.right = buttons
    }

    private fun initUpButton(): Button {
        // Given the same order list and selection model as the table, so moves act on the list the
        // listener watches.
        return createMoveMultipleUpButton(order, orderTable.selectionModel)
    }

    private fun initDownButton(): Button {
        return createMoveMultipleDownButton(order, orderTable.selectionModel)
    }

    private fun mapGuiToOrderedDevice(clu: CluDiagnosticGui, tfBus: List<TfBusDiagnosticGui>) {
        val orderedDevices = createOrderedDeviceList(clu, tfBus)
        // setAll replaces all rows in one change, so indices are recomputed once for the new list.
        order.setAll(orderedDevices)
    }

    private fun createOrderedDeviceList(clu: CluDiagnosticGui, tfBus: List<TfBusDiagnosticGui>): List<OrderedDevice> {
        // "new devices" get orders below the lowest existing order
        var lowestOrder = tfBus.map { it.order }.maxWith(compareByDescending { it }) ?: 0L
        val orderedDevices = tfBus.map {
            var order = it.order
            val isDisordered = order == Order.NEW_DEVICE

            if (isDisordered) {
                lowestOrder -= 1
                order = lowestOrder
            }

            OrderedDevice(order, it, isDisordered)
        }.toMutableList()
        //current CLU always in the center
        orderedDevices.add(OrderedDevice(Order.CLU_INDEX, clu))

        // sort devices by order
        if (orderedDevices.size > 1) {
            // Stored orders place devices with negatives before the CLU's 0 and positives after
            // it, so the first calculateOrder keeps this arrangement and only closes gaps.
            // Example: [-4, -3, -2, CLU, 3] becomes [-3, -2, -1, CLU, 1].
            orderedDevices.sortBy { it.order.index }
        }

        return orderedDevices
    }

    private fun saveTfBusOrder() {
        // The CLU the dialog was shown for: its devices hold the new orders (an auto refresh puts a
        // new object in selectedClu meanwhile). A failed task is logged and the previous orders
        // are restored on the devices and in the table.
        val clu = order.firstOrNull { it.tfBusDevice.isClu() }?.tfBusDevice?.notNullableClu
        if (clu != null) {
            val task = diagnosticApi.onTfBusOrderChangeTask(clu)
            // Copied because the next approval clears and refills previousOrders, possibly before
            // this task fails.
            val previous = previousOrders.toList()

            task.onFailed = EventHandler {
                val ex = task.exception
                if (ex != null) {
                    logger.error("Error in change TF-Bus order handler ", ex)
                }
                // Rollback writes back each device's value from before this approval, then redraws
                // and re-sorts as the approval did.
                previous.forEach { (device, oldOrder) -> device.order = oldOrder }
                forceTfBusItemsRefresh()
                tfBusTable.sort()
            }

            appContext.execute(task)
        }
    }

    private fun forceTfBusItemsRefresh() {
        // Replacing the items with the same elements fires a list change, so rows redraw after
        // their order fields were changed in place.
        val items = tfBusTable.items
        items.setAll(items.toList())
    }

    companion object {
        const val ORDER_TABLE_HEIGHT = 400.0

        /**
         * Holds either a TF-Bus device or the CLU. isClu checks the CLU side, and each notNullable
         * getter throws when its side is empty, so callers check isClu first.
         */
        data class DeviceOnTfBus(private val device: TfBusDiagnosticGui? = null, private val clu: CluDiagnosticGui? = null) {
            val notNullableDevice: TfBusDiagnosticGui
                get() = device ?: throw RuntimeException("TfBusDiagnosticGui cannot be null")

            val notNullableClu: CluDiagnosticGui
                get() = clu ?: throw RuntimeException("CluDiagnosticGui cannot be null")

            fun isClu(): Boolean {
                return clu != null
            }
        }

        /**
         * index is mutable because calculateOrder rewrites it in place as rows move. Both
         * constants are 0: a stored device order of 0 marks a device not yet placed, and the CLU
         * row sits at 0. That is why new devices are moved off 0 before the CLU is looked up by
         * index.
         */
        data class Order(var index: Long, val isDisordered: Boolean) {
            companion object {
                const val NEW_DEVICE = 0L
                const val CLU_INDEX = 0L
            }
        }

        /**
         * The two constructors build a device row, optionally marked disordered, or the CLU row,
         * which is never disordered.
         */
        data class OrderedDevice(val order: Order, val tfBusDevice: DeviceOnTfBus) {
            constructor(order: Long, tfBusDiagnosticGui: TfBusDiagnosticGui, isDisordered: Boolean = false)
                    : this(Order(order, isDisordered), DeviceOnTfBus(tfBusDiagnosticGui))

            constructor(order: Long, cluDiagnosticGui: CluDiagnosticGui)
                    : this(Order(order, false), DeviceOnTfBus(clu = cluDiagnosticGui))
        }
    }
}
