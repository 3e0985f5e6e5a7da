/*
 * Asks the user to pick one module firmware to force-install for a CLU device, and returns that
 * firmware as the dialog result. The header shows a warning, the device type and the serial
 * number. Below it, a single-selection table lists the given `ForceFirmwareGui` rows by type and
 * target firmware. The OK button is relabelled "force" and starts disabled. A selection listener
 * enables it only while a row is selected, and the result converter maps OK to the selected row's
 * firmware and any other button to null.
 */
package com.velretec.om.view.firmware.force

import com.velretec.om.app.Messages
import com.velretec.om.view.firmware.model.Firmware
import com.velretec.om.view.firmware.model.FwDevice

import javafx.beans.property.SimpleStringProperty
import javafx.beans.value.ChangeListener
import javafx.geometry.Pos
import javafx.scene.control.Button
import javafx.scene.control.ButtonType
import javafx.scene.control.Dialog
import javafx.scene.control.Label
import javafx.scene.control.SelectionMode
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.layout.BorderPane
import javafx.scene.layout.GridPane
import javafx.scene.layout.VBox
import javafx.util.Callback

class ForceFirmwareUpdateDialog(val cluDevice : FwDevice, val moduleFirmwares : List<ForceFirmwareGui>) : Dialog<Firmware?>() {

    private val firmwareTable : TableView<ForceFirmwareGui> = TableView()

    init {
        dialogPane.stylesheets.add("styles/firmware/force-update.css")
        dialogPane.content = createMainPanel()
        // The button types must be added before `createButtons()`, because `lookupButton` finds
        // only buttons for types already on the pane.
        dialogPane.buttonTypes.addAll(ButtonType.CANCEL, ButtonType.OK)
        createButtons()
    }

    private fun createMainPanel(): BorderPane {
        // The columns share the table's full width, so no empty filler column appears.
        firmwareTable.columnResizePolicy = TableView.CONSTRAINED_RESIZE_POLICY
        firmwareTable.selectionModel.selectionMode = SelectionMode.SINGLE
        // An empty `Label` replaces JavaFX's default "no content" text, so an empty list shows a
        // blank table.
        firmwareTable.placeholder = Label()

        val typeColumn = TableColumn<ForceFirmwareGui, String>(Messages.getString("type"))
        // Each cell gets a fresh property wrapping the current value, so later changes to a row
        // object do not refresh the table.
        typeColumn.setCellValueFactory { data -> SimpleStringProperty(data.value.type) }
        val targetFirmwareColumn = TableColumn<ForceFirmwareGui, String>(Messages.getString("target_firmware"))
        targetFirmwareColumn.setCellValueFactory { data -> SimpleStringProperty(data.value.targetFirmware) }

        firmwareTable.columns.addAll(typeColumn, targetFirmwareColumn)
        // This lambda runs only on selection changes, after `init` has added the OK button, so the
        // lookup finds it even though this method runs first.
        firmwareTable.selectionModel.selectedItemProperty().addListener(ChangeListener { observable, oldValue, newValue ->
            val okButton = dialogPane.lookupButton(ButtonType.OK) as Button
            okButton.isDisable = newValue == null
        })
        firmwareTable.items.addAll(moduleFirmwares)

        val mainPanel = BorderPane()
        mainPanel.top = createDescriptionPanel()
        mainPanel.center = firmwareTable
        return mainPanel
    }

    private fun createDescriptionPanel(): BorderPane {
        val warningIcon = Label()
        warningIcon.id = "warning-icon"
        warningIcon.styleClass.addAll("alert", "warning", "dialog-pane")
        val warningText = Label(Messages.getString("force_update_description"))
        warningText.isWrapText = true

        val cluTypeKey = Label("${Messages.getString("type")}: ")
        cluTypeKey.id = "label-bold"

        val cluTypeValue = Label(cluDevice.toTypeString())

        val cluSerialKey = Label("${Messages.getString("serial_number")}: ")
        cluSerialKey.id = "label-bold"
        val cluSerialValue = Label(cluDevice.serialNumber.toString())

        val contextDevice = GridPane()
        // The key labels sit in column 1 and the values in column 2, leaving column 0 empty.
        contextDevice.add(cluTypeKey, 1, 0)
        contextDevice.add(cluTypeValue, 2, 0)
        contextDevice.add(cluSerialKey, 1, 1)
        contextDevice.add(cluSerialValue, 2, 1)

        val descriptionPanel = BorderPane()
        descriptionPanel.id = "description-panel"
        descriptionPanel.left = warningIcon
        descriptionPanel.center = VBox(warningText, contextDevice)
        BorderPane.setAlignment(warningIcon, Pos.CENTER)

        return descriptionPanel
    }

    private fun createButtons() {
        val okButton = dialogPane.lookupButton(ButtonType.OK) as Button
        okButton.text = Messages.getString("force")
        // Starts disabled because nothing is selected yet. The selection listener re-enables it.
        okButton.isDisable = true
        val cancelButton = dialogPane.lookupButton(ButtonType.CANCEL) as Button
        cancelButton.text = Messages.getString("cancel")

        // OK can be pressed only while a row is selected, which is when `selectedItem` is
        // non-null. Cancel or closing the window yields null.
        resultConverter = Callback { dialogButton -> if (dialogButton == ButtonType.OK) firmwareTable.selectionModel.selectedItem.firmware else null }
    }
}
