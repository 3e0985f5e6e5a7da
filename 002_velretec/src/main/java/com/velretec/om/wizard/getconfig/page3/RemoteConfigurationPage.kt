/*
 * Wizard page that lists the devices selected earlier in the wizard and shows a details pane for
 * the one the user clicks. The content is a split pane with the device table on the left and a
 * border pane on the right. onEntering reloads the table from the model each time the page is
 * shown. A click on a non-empty row swaps the right pane's center for that device's cached or
 * newly built ZwavePane. If no pane can be made for a device, the right side stays as it was.
 */
package com.velretec.om.wizard.getconfig.page3

import com.velretec.om.app.Messages
import com.velretec.om.wizard.common.FxWizardPage
import com.velretec.om.wizard.common.SwitchDirection
import com.velretec.om.wizard.common.SwitchResult
import com.velretec.om.wizard.getconfig.common.DeviceGui
import com.velretec.om.wizard.getconfig.common.GetConfigModel

import javafx.beans.value.ChangeListener
import javafx.beans.value.ObservableValue
import javafx.collections.FXCollections
import javafx.event.EventHandler
import javafx.scene.control.Label
import javafx.scene.control.SelectionMode
import javafx.scene.control.SplitPane
import javafx.scene.control.TableColumn
import javafx.scene.control.TableRow
import javafx.scene.control.TableView
import javafx.scene.control.cell.PropertyValueFactory
import javafx.scene.input.MouseEvent
import javafx.scene.layout.BorderPane
import javafx.scene.layout.Pane
import javafx.util.Callback

import org.apache.log4j.Logger

class RemoteConfigurationPage : FxWizardPage<GetConfigModel>() {

    val cluDevicesTable: TableView<DeviceGui> = TableView<DeviceGui>()
    val rightPane: BorderPane = BorderPane()
    /**
     * Cache of built detail panes by device. It is not cleared when setDevices replaces the table
     * items, so a device shown again reuses its earlier pane.
     */
    val detailsPanels: HashMap<DeviceGui, Pane> = HashMap<DeviceGui, Pane>()
    val logger = Logger.getLogger(RemoteConfigurationPage::class.java)

    init {
        title = Messages.getString("perform_remote_configuration")
        description = Messages.getString("perform_remote_configuration")
        contentPane = createContentPane()
    }

    override fun onEntering(switchDirection: SwitchDirection): SwitchResult {
        val model = wizard.model
        // Keeps only devices whose selected flag is true, in model order.
        val selectedDevices = model.allDevices.filter { it.selected.get() }
        setDevices(selectedDevices)
        return SwitchResult()
    }

    private fun createContentPane(): SplitPane {
        val splitPane = SplitPane()
        splitPane.items.addAll(createLeftPanel(), rightPane)
        val changeListener = object : ChangeListener<Number> {
            override fun changed(observable: ObservableValue<out Number>, oldValue: Number, newValue: Number) {
                // Resets the divider to one third on every width or height change, so the next
                // resize undoes a user's drag.
                splitPane.setDividerPosition(0, 0.33)
            }
        }
        splitPane.widthProperty().addListener(changeListener)
        splitPane.heightProperty().addListener(changeListener)
        return splitPane
    }

    private fun createLeftPanel(): TableView<DeviceGui> {
        val nameColumn = TableColumn<DeviceGui, String>(Messages.getString("name"))
        nameColumn.cellValueFactory = PropertyValueFactory<DeviceGui, String>("name")
        // In float math this is about 2.15e9 times 50, roughly 1.07e11. Both columns get the same
        // value, far above any real width.
        nameColumn.maxWidth = (1.0f * Integer.MAX_VALUE * 50).toDouble()
        val deviceTypeColumn = TableColumn<DeviceGui, String>(Messages.getString("device_type"))
        deviceTypeColumn.cellValueFactory = PropertyValueFactory<DeviceGui, String>("deviceType")
        deviceTypeColumn.maxWidth = (1.0f * Integer.MAX_VALUE * 50).toDouble()
        cluDevicesTable.isEditable = false
        cluDevicesTable.columnResizePolicy = TableView.CONSTRAINED_RESIZE_POLICY
        val selectionModel = cluDevicesTable.selectionModel
        selectionModel.selectionMode = SelectionMode.SINGLE;
        cluDevicesTable.placeholder = Label()
        cluDevicesTable.columns.addAll(nameColumn, deviceTypeColumn)
        cluDevicesTable.rowFactory = object : Callback<TableView<DeviceGui>, TableRow<DeviceGui>> {
            override fun call(tableView: TableView<DeviceGui>): TableRow<DeviceGui> {
                val row = TableRow<DeviceGui>()
                row.onMouseClicked = object : EventHandler<MouseEvent> {
                    override fun handle(event: MouseEvent) {
                        // Acts only on the first click of a row that holds a device; a click count
                        // of 2 or more is ignored.
                        if (event.clickCount == 1 && (!row.isEmpty())) {
                            val device = row.item
                            val detailsPane = getDetailsPanel(device)
                            if (detailsPane != null) {
                                rightPane.center = detailsPane
                            }
                        }
                    }
                }
                return row
            }
        }
        return cluDevicesTable
    }

    private fun getDetailsPanel(device: DeviceGui): Pane? {
        var detailsPane = detailsPanels[device]
        // Builds a pane only on a cache miss and only if ZwavePane.isSupported accepts the device;
        // otherwise it returns null. Unsupported devices are re-checked on every click.
        if (detailsPane == null && ZwavePane.isSupported(device)) {
            detailsPane = ZwavePane(parentWindow, appContext, device)
            detailsPanels[device] = detailsPane
        }
        return detailsPane;
    }

    fun setDevices(devices: List<DeviceGui>) {
        cluDevicesTable.items = FXCollections.observableArrayList(devices)
    }

}
