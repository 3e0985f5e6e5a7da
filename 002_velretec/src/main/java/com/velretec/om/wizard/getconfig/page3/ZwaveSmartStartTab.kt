/*
 * Shows the Z-Wave Smart Start provisioning list in a JavaFX tab, with a toolbar to refresh the
 * list, add a device by scanning a QR code and remove the selected devices. Each action gets a
 * Task from the gateway API and wires its running, failed and succeeded handlers to the parent
 * window's progress indicator and dialogs. It then hands the task to the app context to run.
 * Adding and removing both end by reloading the list, and adding then reselects the new node so
 * the table matches the gateway.
 */
package com.velretec.om.wizard.getconfig.page3

import com.velretec.om.app.Images
import com.velretec.om.app.MainWindow
import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import com.velretec.om.wizard.getconfig.common.DeviceGui
import com.velretec.om.wizard.getconfig.page3.qrcode.components.SmartStartTableDevice
import com.velretec.om.wizard.getconfig.page3.qrcode.components.scanner.QrScannerDialog
import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.SmartStart

import javafx.concurrent.Task
import javafx.scene.control.Alert
import javafx.scene.control.Button
import javafx.scene.control.ButtonType
import javafx.scene.control.Tab
import javafx.scene.control.ToolBar
import javafx.scene.control.Tooltip
import javafx.scene.layout.BorderPane

import org.apache.log4j.Logger

class ZwaveSmartStartTab(
  val parentWindow: MainWindow,
  val device: DeviceGui,
  val appContext: IAppContext,
  private val zipGatewayApi: ZipGatewayApi
) : Tab() {
  /**
   * One scanner dialog is kept for the tab's lifetime and shown again on each add.
   */
  private val qrScannerDialog = QrScannerDialog()
  private val smartStartTable = SmartStartTableDevice()
  private val logger = Logger.getLogger(ZwaveSmartStartTab::class.java)

  init {
    val contentPane = BorderPane().apply {
      top = createButtonsToolBar()
      center = smartStartTable
    }
    // The context-menu delete and the toolbar remove button share one handler, so both act on the
    // same table selection.
    initContextMenu()

    text = Messages.getString("smart_start")
    isClosable = false
    content = contentPane
  }

  private fun initContextMenu() {
    smartStartTable.setActionDeleteContextMenu {
      removeSelectedProvisioningNodes()
    }
  }

  private fun createButtonsToolBar(): ToolBar {
    val toolBar = ToolBar()
    val refreshButton = createRefreshButton()
    val addButton = createAddButton()
    val removeButton = createRemoveButton()

    toolBar.items.addAll(refreshButton, addButton, removeButton)
    return toolBar
  }

  private fun createRefreshButton(): Button {
    val refreshButton = Button()
    refreshButton.tooltip = Tooltip(Messages.getString("refresh"))
    refreshButton.graphic = Images.getImageView("/images/refresh_18dp.png")
    refreshButton.setOnAction {
      refreshProvisioningNodes()
    }
    return refreshButton
  }

  private fun createAddButton(): Button {
    val addButton = Button()
    addButton.tooltip = Tooltip(Messages.getString("add_zwave_device"))
    addButton.graphic = Images.getImageView("/images/add_circle_18dp.png")
    addButton.setOnAction {
      openQrScanner()
    }
    return addButton
  }

  private fun createRemoveButton(): Button {
    val removeButton = Button()
    removeButton.tooltip = Tooltip(Messages.getString("remove_zwave_device"))
    removeButton.graphic = Images.getImageView("/images/remove_circle_18dp.png")
    removeButton.setOnAction {
      removeSelectedProvisioningNodes()
    }
    return removeButton
  }

  private fun openQrScanner() {
    // showAndWait blocks until the dialog closes, and ifPresent runs only when the dialog returned
    // a result. A null scan result is skipped, so no request is sent.
    qrScannerDialog.showAndWait().ifPresent { smartStart: SmartStart? ->
      if (smartStart != null) {
        val provisioningNode = smartStart.toProvisioningNode()
        addProvisioningNode(provisioningNode)
      }
    }
  }

  private fun addProvisioningNode(provisioningNode: ProvisioningNode) {
    // The API takes a list, so the single scanned node is wrapped in a one-element list.
    val provisioningNodes = listOf(provisioningNode)
    val task = zipGatewayApi.addProvisioningNodes(provisioningNodes)
    task.setOnRunning {
      parentWindow.showProgress()
    }
    task.setOnFailed {
      val message = Messages.getString("add_smart_start_failed")
      val errorTitle = Messages.getString("error")

      logger.error(message, task.exception)

      // Offer the user to retry adding the node
      parentWindow.showAlertAndWait(message, errorTitle, Alert.AlertType.ERROR, ButtonType.NO, ButtonType.YES)
        .ifPresent { button: ButtonType ->
          if (button == ButtonType.YES) {
            // A JavaFX Task can run only once, so a retry calls this method again to build and
            // start a fresh task with the same node.
            addProvisioningNode(provisioningNode)
          }
        }
    }
    task.setOnSucceeded {
      parentWindow.hideProgress()
      // The table is reloaded first so the search sees the gateway's current list. indexOf
      // compares by equals, so if the new node comes back at position 2, row 2 is selected. If no
      // entry matches, indexOf gives -1 and the selection is left alone.
      refreshProvisioningNodes {
        val items = smartStartTable.items.toList()
        val index = items.indexOf(provisioningNode)
        if (index >= 0) {
          smartStartTable.selectionModel.clearAndSelect(index)
        }
      }
    }
    appContext.execute(task)
  }

  /**
   * The optional callback runs only after the table has been filled with the new nodes.
   */
  private fun refreshProvisioningNodes(
    succeededCallback: ((task: Task<List<ProvisioningNode>>) -> Unit)? = null
  ) {
    val task = zipGatewayApi.getProvisioningNodes()
    task.setOnRunning {
      parentWindow.showProgress()
    }
    task.setOnFailed {
      val message = Messages.getString("getting_smart_start_failed")
      logger.error(message, task.exception)
      parentWindow.showException(message, task.exception)
    }
    task.setOnSucceeded {
      parentWindow.hideProgress()
      // The task has already succeeded when this handler runs, so get returns its result at once
      // without blocking.
      val provisioningNodes = task.get()
      smartStartTable.setProvisioningNodes(provisioningNodes)
      if (succeededCallback != null) {
        succeededCallback(task)
      }
    }
    appContext.execute(task)
  }

  private fun removeSelectedProvisioningNodes() {
    val selectionModel = smartStartTable.selectionModel
    // toList copies the selection before the request, so later changes to the table do not alter
    // what is sent.
    val provisioningNodes = selectionModel.selectedItems.toList()
    // With nothing selected, no delete request is made.
    if (provisioningNodes.isEmpty()) {
      return
    }

    val task = zipGatewayApi.deleteProvisioningNodes(provisioningNodes)
    task.setOnRunning {
      parentWindow.showProgress()
    }
    task.setOnFailed {
      val message = Messages.getString("remove_smart_start_failed")
      logger.error(message, task.exception)
      parentWindow.showException(message, task.exception)
    }
    task.setOnSucceeded {
      parentWindow.hideProgress()
      // Reloading from the gateway makes the table show the list as it stands after the deletion.
      refreshProvisioningNodes()
    }
    appContext.execute(task)
  }
}
