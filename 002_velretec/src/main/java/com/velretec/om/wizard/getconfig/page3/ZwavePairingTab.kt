/*
 * Shows the Z-Wave nodes known to the device's gateway in a table, and lets the user add or remove
 * nodes. Each action gets a background task from the shared ZipGatewayApi. It wires the task's
 * JavaFX state handlers to the parent window's progress, disable and error display, then runs the
 * task through appContext. The table reloads when the tab becomes selected, when the refresh
 * button is pressed, and after each add or remove that succeeds.
 */
package com.velretec.om.wizard.getconfig.page3

import com.velretec.om.app.Images
import com.velretec.om.app.MainWindow
import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import com.velretec.om.wizard.getconfig.common.DeviceGui

import java.net.InetAddress

import javafx.event.EventHandler
import javafx.scene.control.Alert
import javafx.scene.control.Button
import javafx.scene.control.ButtonBar
import javafx.scene.control.ButtonType
import javafx.scene.control.Label
import javafx.scene.control.SelectionMode
import javafx.scene.control.Tab
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.control.ToolBar
import javafx.scene.control.Tooltip
import javafx.scene.control.cell.PropertyValueFactory
import javafx.scene.layout.BorderPane

import org.apache.log4j.Logger

class ZwavePairingTab(val parentWindow: MainWindow, val device: DeviceGui, val appContext: IAppContext, val zipGatewayApi: ZipGatewayApi) :
        Tab() {

    /**
     * Its rows are replaced as a whole by refresh; no other method edits them.
     */
    private val zwaveDeviceTable = TableView<ZwaveDeviceGui>()
    private val logger = Logger.getLogger(ZwavePairingTab::class.java)

    init {
        val contentPane = BorderPane()
        contentPane.top = createToolBar()
        contentPane.center = createTable()

        isClosable = false
        text = Messages.getString("zwave_pairing")
        content = contentPane
        contentPane.stylesheets.add("wizard/getconfig/ZwaveTabPane.css")
        // onSelectionChanged fires on both selecting and deselecting, so the isSelected check
        // limits reloads to when the tab is shown.
        onSelectionChanged = EventHandler {
            if (isSelected) {
                refresh()
            }
        }
    }

    private fun createToolBar(): ToolBar {
        val toolBar = ToolBar()

        val refreshButton = Button()
        refreshButton.tooltip = Tooltip(Messages.getString("refresh"))
        refreshButton.graphic = Images.getImageView("/images/refresh_18dp.png")
        refreshButton.onAction = EventHandler { refresh() }
        toolBar.items.add(refreshButton)

        val addButton = Button()
        addButton.tooltip = Tooltip(Messages.getString("add_zwave_device"))
        addButton.graphic = Images.getImageView("/images/add_circle_18dp.png")
        addButton.onAction = EventHandler { addZwaveDevice() }
        addButton.maxWidth = java.lang.Double.MAX_VALUE
        toolBar.items.add(addButton)

        val removeButton = Button()
        removeButton.tooltip = Tooltip(Messages.getString("remove_zwave_device"))
        removeButton.graphic = Images.getImageView("/images/remove_circle_18dp.png")
        removeButton.onAction = EventHandler { removeZwaveDevice() }
        removeButton.maxWidth = java.lang.Double.MAX_VALUE
        toolBar.items.add(removeButton)

        return toolBar
    }

    private fun createTable(): TableView<ZwaveDeviceGui> {
        // table columns
        val nodeNameColumn = TableColumn<ZwaveDeviceGui, String>(Messages.getString("device_name"))
        // PropertyValueFactory finds the nodeName property of each ZwaveDeviceGui by its name at
        // runtime, so renaming that property leaves the column blank without a compile error.
        nodeNameColumn.setCellValueFactory(PropertyValueFactory("nodeName"))
        val ipAddressColumn = TableColumn<ZwaveDeviceGui, InetAddress>(Messages.getString("ip_address"))
        ipAddressColumn.setCellValueFactory(PropertyValueFactory("ipAddress"))

        zwaveDeviceTable.isEditable = false
        zwaveDeviceTable.columnResizePolicy = TableView.CONSTRAINED_RESIZE_POLICY
        val selectionModel = zwaveDeviceTable.selectionModel
        selectionModel.selectionMode = SelectionMode.MULTIPLE
        // remove "no content in table"-text
        zwaveDeviceTable.placeholder = Label()
        // add columns to table
        zwaveDeviceTable.columns.addAll(nodeNameColumn, ipAddressColumn)
        return zwaveDeviceTable
    }

    /**
     * Reads the node list on a background task; the table is only touched in onSucceeded, which
     * JavaFX runs on the UI thread.
     */
    fun refresh() {
        val task = zipGatewayApi.getZwaveDevicesTask()
        task.onRunning = EventHandler {
            parentWindow.showProgress()
        }
        task.onFailed = EventHandler {
            val message = Messages.getString("getting_zwave_devices_failed")
            logger.error(message, task.exception)
            parentWindow.showException(message, task.exception)
        }

        task.onSucceeded = EventHandler {
            parentWindow.hideProgress()
            val zwaveDevices = task.get()
            // A null result leaves the rows from the last successful refresh in place.
            if (zwaveDevices != null) {
                val nodeList = mutableListOf<ZwaveDeviceGui>()
                for (entry in zwaveDevices.nodesMap.entries) {
                    val nodeId = entry.key
                    val address = entry.value
                    // The label is built from the map key, so the entry 5 to some address becomes
                    // the row "Node 5" with that id and address.
                    nodeList.add(ZwaveDeviceGui("Node $nodeId", nodeId, address))
                }
                // Clearing before addAll replaces the rows instead of appending, so repeated
                // refreshes never duplicate nodes.
                zwaveDeviceTable.items.clear()
                zwaveDeviceTable.items.addAll(nodeList)
            }
        }
        appContext.execute(task)
    }

    /**
     * The whole window stays disabled while the gateway waits for the user to activate a device;
     * the Cancel button in the info dialog is the way to abort.
     */
    private fun addZwaveDevice() {
        val task = zipGatewayApi.addZwaveDevice()

        val cancelType = ButtonType(Messages.getString("cancel"), ButtonBar.ButtonData.CANCEL_CLOSE)
        val infoDialog = Alert(Alert.AlertType.INFORMATION, "", cancelType)

        task.onRunning = EventHandler {
            parentWindow.isDisabled = true
            infoDialog.title = Messages.getString("add_node")
            infoDialog.headerText = null
            infoDialog.contentText = Messages.getString("please_activate_device")
            infoDialog.initOwner(parentWindow)
            // showAndWait blocks this handler until the dialog closes, either by Cancel or by
            // onSucceeded or onFailed calling close().
            infoDialog.showAndWait()
            // Cancelling only has an effect if the task is still running, meaning the user pressed
            // Cancel; after success or failure it returns false and changes nothing.
            task.cancel(true)
        }
        task.onFailed = EventHandler {
            parentWindow.isDisabled = false
            infoDialog.close()
            val message = Messages.getString("add_node_failed")
            logger.error(message, task.exception)
            parentWindow.showException(message, task.exception)
        }
        task.onCancelled = EventHandler {
            parentWindow.isDisabled = false
            logger.info(Messages.getString("add_node_cancelled"))
        }

        task.onSucceeded = EventHandler {
            parentWindow.isDisabled = false
            infoDialog.close()
            val addedNodeInfo = task.get()
            // A nodeId of -1 or lower skips the details dialog, but the table is still refreshed
            // below.
            if (addedNodeInfo != null && addedNodeInfo.nodeId > -1) {
                parentWindow.isDisabled = true
                val nodeAddedDialog = Alert(Alert.AlertType.INFORMATION)
                nodeAddedDialog.title = "Node added"
                nodeAddedDialog.headerText = null
                nodeAddedDialog.contentText = "NodeId:" + addedNodeInfo.nodeId + '\n' +
                        "Basic Device Class:" + addedNodeInfo.basicDeviceClass + '\n' +
                        "Generic Device Class: " + addedNodeInfo.genericDeviceClass + '\n' +
                        "Specific Device Class: " + addedNodeInfo.specificDeviceClass
                nodeAddedDialog.initOwner(parentWindow)
                // The window is re-enabled only when this dialog is hidden, because show() returns
                // at once and does not block like showAndWait.
                nodeAddedDialog.onHidden = EventHandler { parentWindow.isDisabled = false }

                nodeAddedDialog.show()
            }
            // Runs while the details dialog is still open, since show() did not wait.
            refresh()
        }
        appContext.execute(task)
    }

    /**
     * Follows the same dialog, cancel and re-enable flow as addZwaveDevice, but asks the user to
     * remove a device.
     */
    private fun removeZwaveDevice() {
        val task = zipGatewayApi.removeZwaveDevice()

        val cancelType = ButtonType(Messages.getString("cancel"), ButtonBar.ButtonData.CANCEL_CLOSE)
        val infoDialog = Alert(Alert.AlertType.INFORMATION, "", cancelType)

        task.onRunning = EventHandler {
            parentWindow.isDisabled = true
            infoDialog.title = Messages.getString("remove_node")
            infoDialog.headerText = null
            infoDialog.contentText = Messages.getString("please_remove_device")
            infoDialog.initOwner(parentWindow)
            infoDialog.showAndWait()
            task.cancel(true)
        }
        task.onFailed = EventHandler {
            parentWindow.isDisabled = false
            infoDialog.close()
            val message = Messages.getString("remove_node_failed")
            logger.error(message, task.exception)
            parentWindow.showException(message, task.exception)
        }
        task.onCancelled = EventHandler {
            parentWindow.isDisabled = false
            logger.info(Messages.getString("remove_node_cancelled"))
        }

        task.onSucceeded = EventHandler {
            parentWindow.isDisabled = false
            infoDialog.close()
            val removedNodeInfo = task.get()
            // Refreshes whatever node info comes back, because the table reflects the gateway's
            // current node list.
            refresh()
        }
        appContext.execute(task)
    }
}
