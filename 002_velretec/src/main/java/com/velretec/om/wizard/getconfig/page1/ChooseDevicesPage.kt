/*
 * Serves as the first wizard page, listing discovered devices in a checkbox table so the user can
 * pick the ones to work on. Discovery runs synchronously when the page is entered moving forward,
 * and asynchronously through the Refresh button. Both paths go through FindDevicesTask, given the
 * local network address. Each checkbox is bound to the device's selected property, which starts
 * true, so every found device is checked by default. Leaving the page needs at least one checked
 * row and then copies all rows into the shared model.
 */
package com.velretec.om.wizard.getconfig.page1

import com.velretec.om.app.Messages
import com.velretec.om.wizard.common.FxWizardPage
import com.velretec.om.wizard.common.SwitchDirection
import com.velretec.om.wizard.common.SwitchResult
import com.velretec.om.wizard.getconfig.common.DeviceGui
import com.velretec.om.wizard.getconfig.common.GetConfigModel

import javafx.collections.FXCollections
import javafx.geometry.Insets
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.SelectionMode
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.control.cell.CheckBoxTableCell
import javafx.scene.control.cell.PropertyValueFactory
import javafx.scene.layout.BorderPane
import javafx.scene.layout.VBox
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.util.Callback

import org.apache.log4j.Logger

/**
 * Wizard page responsible for finding CLUs in particular subnet.
 */
class ChooseDevicesPage : FxWizardPage<GetConfigModel>() {

    /**
     * Used by the table builder, both discovery paths and the exit check; each discovery replaces
     * its items wholesale.
     */
    val deviceTable = TableView<DeviceGui>()

    private val logger = Logger.getLogger(ChooseDevicesPage::class.java)

    init {
        title = Messages.getString("choose_devices")
        description = Messages.getString("choose_devices_for")
        contentPane = createContentPane()
    }

    override fun onEntering(switchDirection: SwitchDirection): SwitchResult {

        // Entering backward keeps the current rows and their checkbox states.
        if (switchDirection == SwitchDirection.FORWARD) {
            findDevices()
        }

        return SwitchResult()
    }

    override fun onExiting(switchDirection: SwitchDirection): SwitchResult {

        val selectedDevices = getSelectedDevices()

        // Returns a result with false and the message whatever the switch direction, so going back
        // is refused too when no row is checked.
        if (selectedDevices.isEmpty()) {
            return SwitchResult(false, Messages.getString("select_any_devices"))
        }

        // Every row goes into the model, checked or not, so each device carries its own selected
        // flag forward.
        wizard.model.allDevices.clear()
        wizard.model.allDevices.addAll(deviceTable.items)

        return SwitchResult()
    }

    /**
     * Creates content of the page.
     *
     * @return Content pane.
     */
    private fun createContentPane(): BorderPane {
        val contentPane = BorderPane()
        contentPane.center = createDeviceTable()
        contentPane.right = createContextActionPanel()

        return contentPane
    }

    /**
     * Creates device's table.
     *
     * @return Table with devices.
     */
    private fun createDeviceTable(): TableView<DeviceGui> {
        // CheckBoxTableCell only accepts clicks when the table is editable.
        deviceTable.isEditable = true
        deviceTable.columnResizePolicy = TableView.CONSTRAINED_RESIZE_POLICY
        deviceTable.prefWidth = 600.0

        val selectionModel = deviceTable.selectionModel
        selectionModel.selectionMode = SelectionMode.MULTIPLE

        deviceTable.placeholder = Label()

        val columnSelected = TableColumn<DeviceGui, Boolean>(Messages.getString("choice"))
        // Returning the device's own BooleanProperty makes the checkbox two-way, so ticking a cell
        // updates DeviceGui.selected directly.
        columnSelected.cellValueFactory = Callback {
            it.value.selected
        }
        columnSelected.cellFactory = CheckBoxTableCell.forTableColumn(columnSelected)
        // Under the constrained resize policy these huge maximum widths act as weights: 10 for
        // this column against 19 for each of the other four, so it gets about 10/86 of the width.
        columnSelected.maxWidth =
            (10f * Int.MAX_VALUE).toDouble()

        val columnName = TableColumn<DeviceGui, String>(Messages.getString("name"))
        // PropertyValueFactory finds the getter by reflection from this string, so renaming the
        // Kotlin property leaves the column empty.
        columnName.cellValueFactory = PropertyValueFactory("name")
        columnName.maxWidth =
            (19f * Int.MAX_VALUE).toDouble()

        val columnType = TableColumn<DeviceGui, String>(Messages.getString("device_type"))
        columnType.cellValueFactory = PropertyValueFactory("deviceType")
        columnType.maxWidth =
            (19f * Int.MAX_VALUE).toDouble()

        val columnSerialNumber = TableColumn<DeviceGui, Long>(Messages.getString("serial_number"))
        columnSerialNumber.cellValueFactory = PropertyValueFactory("serialNumber")
        columnSerialNumber.maxWidth =
            (19f * Int.MAX_VALUE).toDouble()

        val columnIpAddress = TableColumn<DeviceGui, String>(Messages.getString("ip_address"))
        columnIpAddress.cellValueFactory = Callback {
            // Shows the numeric address text. The wrapper gives a read-only value because the cell
            // is not editable.
            ReadOnlyObjectWrapper(it.value.ipAddress.hostAddress)
        }
        columnIpAddress.maxWidth =
            (19f * Int.MAX_VALUE).toDouble()

        deviceTable.columns.addAll(
            columnSelected,
            columnName,
            columnType,
            columnSerialNumber,
            columnIpAddress
        )

        return deviceTable
    }

    /**
     * Creates side panel that allows user to trigger find devices action.
     *
     * @return Side panel.
     */
    private fun createContextActionPanel(): VBox {
        val actionsBox = VBox()
        actionsBox.spacing = 10.0
        // Insets run top, right, bottom, left; with no top gap, the button lines up with the
        // table's top edge.
        actionsBox.padding = Insets(0.0, 10.0, 10.0, 10.0)

        val refreshButton = Button(Messages.getString("refresh"))
        refreshButton.setOnAction { findDevicesAsync() }
        refreshButton.maxWidth =
            Double.MAX_VALUE

        actionsBox.children.addAll(refreshButton)

        return actionsBox
    }

    /**
     * Synchronous device find action.
     */
    private fun findDevices() {
        val localAddress = appContext.network.getLocalAddress()

        val findDevicesTask = FindDevicesTask(
            localAddress
        )

        // run() executes the task on the calling thread, so get() returns its result at once while
        // the UI waits. Unlike refresh, no current rows are passed in.
        deviceTable.items = FXCollections.observableArrayList(findDevicesTask.apply { run() }.get())
    }

    /**
     * Asynchronous device find action. This function should be used for UI operations.
     */
    private fun findDevicesAsync() {
        val localAddress = appContext.network.getLocalAddress()
        val items = deviceTable.items

        // The task gets a copy of the current rows, so background work never touches the table's
        // live list.
        val findDevicesTask = FindDevicesTask(
            localAddress,
            items.toMutableList()
        )

        findDevicesTask.setOnRunning {
            parentWindow.showProgress()
        }

        findDevicesTask.setOnFailed {
            val message = Messages.getString("discovery_failed")
            // The failure is both logged and shown to the user with the task's exception.
            logger.error(message, findDevicesTask.exception)
            parentWindow.showException(message, findDevicesTask.exception)
        }

        findDevicesTask.setOnSucceeded {
            // Task callbacks run on the JavaFX thread, so replacing the table items here is
            // allowed.
            deviceTable.items = FXCollections.observableArrayList(findDevicesTask.get())
            parentWindow.hideProgress()
        }

        appContext.execute(findDevicesTask)
    }

    /**
     * Returns all devices selected by the user.
     *
     * @return List of selected devices.
     */
    private fun getSelectedDevices(): List<DeviceGui> {
        // An empty table or no checked rows gives an empty list, which makes onExiting refuse the
        // switch.
        return deviceTable.items.filter { it.selected.get() }
    }

}
