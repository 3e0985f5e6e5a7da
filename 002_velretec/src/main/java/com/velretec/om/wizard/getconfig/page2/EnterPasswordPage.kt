/*
 * Wizard page where the user enters a password for each selected device and can switch between
 * masked and plain display. The content is rebuilt on each entry from the model's currently
 * selected devices. Each device row binds its fields to the device's password and passwordValid
 * properties. Moving forward runs CheckPasswordsTask and blocks the switch while any password is
 * marked invalid.
 */
package com.velretec.om.wizard.getconfig.page2

import com.velretec.om.app.Messages
import com.velretec.om.wizard.common.FxWizardPage
import com.velretec.om.wizard.common.SwitchDirection
import com.velretec.om.wizard.common.SwitchResult
import com.velretec.om.wizard.getconfig.common.DeviceGui
import com.velretec.om.wizard.getconfig.common.GetConfigModel

import javafx.beans.binding.Bindings
import javafx.beans.binding.ObjectBinding
import javafx.beans.binding.StringBinding
import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleStringProperty
import javafx.geometry.Insets
import javafx.geometry.Pos
import javafx.scene.Node
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.PasswordField
import javafx.scene.control.ScrollPane
import javafx.scene.control.TextField
import javafx.scene.control.Tooltip
import javafx.scene.layout.BorderPane
import javafx.scene.layout.GridPane
import javafx.scene.layout.Pane
import javafx.scene.layout.VBox

internal class EnterPasswordPage : FxWizardPage<GetConfigModel>() {

    /**
     * Shared by every row: true shows each row's PasswordField, false shows the TextField in the
     * same cell.
     */
    var hidePasswords = SimpleBooleanProperty(true)

    init {
        title = Messages.getString("enter_device_passwords")
        description = Messages.getString("enter_device_passwords")

        // Stays empty until onEntering builds the real content.
        contentPane = Pane()
    }

    override fun onEntering(switchDirection: SwitchDirection): SwitchResult {
        contentPane = createContentPane()
        return SwitchResult()
    }

    override fun onExiting(switchDirection: SwitchDirection): SwitchResult {
        // Going back skips the check, so wrong passwords only block forward navigation.
        if (switchDirection == SwitchDirection.FORWARD) {
            val selectedDevices = getSelectedDevices()
            // run() executes the task on the calling thread, so the page waits for every request;
            // get() then returns, or rethrows a request error wrapped in an ExecutionException.
            CheckPasswordsTask(selectedDevices, appContext).apply { run() }.get()

            if (containsIncorrectPasswords(selectedDevices)) {
                return SwitchResult(successful = false, message = Messages.getString("entered_incorrect_password"))
            }
        }

        return SwitchResult()
    }

    private fun createContentPane(): BorderPane {
        val contentPane = BorderPane()
        contentPane.center = createPasswordPane()
        contentPane.right = createContextActionPanel()

        return contentPane
    }

    private fun createPasswordPane(): Node {
        val passwordPane = GridPane()
        passwordPane.alignment = Pos.CENTER
        passwordPane.hgap = 10.0
        passwordPane.vgap = 10.0
        passwordPane.padding = Insets(25.0, 25.0, 25.0, 25.0)

        var rowIndex = 0
        for (selectedDevice in getSelectedDevices()) {
            // Incremented before use, so the first device sits in row 1 and row 0 stays empty.
            rowIndex += 1

            val serialNumber = Label(selectedDevice.serialNumber.toString())
            passwordPane.add(serialNumber, 0, rowIndex)

            val hiddenPasswordField = PasswordField()
            hiddenPasswordField.styleProperty().bind(createStyleBinding(selectedDevice.passwordValid))
            hiddenPasswordField.tooltipProperty().bind(createTooltipBinding(selectedDevice.passwordValid))
            hiddenPasswordField.visibleProperty().bind(hidePasswords)
            // Both fields are bound bidirectionally to the same device.password, so typing in
            // either one updates the other field and the model.
            hiddenPasswordField.textProperty().bindBidirectional(selectedDevice.password)
            // Any edit clears the invalid mark, which removes the red style and tooltip until the
            // next forward check.
            hiddenPasswordField.textProperty().addListener { _ , _ , _ ->
                selectedDevice.passwordValid.set(true)
            }
            passwordPane.add(hiddenPasswordField, 1, rowIndex)


            val visiblePasswordField = TextField()
            visiblePasswordField.styleProperty().bind(createStyleBinding(selectedDevice.passwordValid))
            visiblePasswordField.tooltipProperty().bind(createTooltipBinding(selectedDevice.passwordValid))
            visiblePasswordField.visibleProperty().bind(hidePasswords.not())
            visiblePasswordField.textProperty().bindBidirectional(selectedDevice.password)
            visiblePasswordField.textProperty().addListener { _ , _ , _ -> selectedDevice.passwordValid.set(true) }

            passwordPane.add(visiblePasswordField, 1, rowIndex)
        }

        val scrollPane = ScrollPane(passwordPane)
        scrollPane.isFitToWidth = true

        return scrollPane
    }

    private fun createTooltipBinding(property: SimpleBooleanProperty): ObjectBinding<Tooltip> {
        val tooltip = Tooltip(Messages.getString("incorrect_password"))
        // A valid password gets an empty Tooltip; a new message Tooltip is made on each call, so
        // each field has its own.
        return Bindings.`when`(property).then(Tooltip()).otherwise(tooltip)
    }

    private fun createStyleBinding(property: SimpleBooleanProperty): StringBinding {
        val incorrectStyle = "-fx-text-box-border: red; -fx-focus-color: red;"
        // A null style leaves the field's default look; otherwise the border and focus colour turn
        // red.
        val correctProperty: SimpleStringProperty = SimpleStringProperty(null)
        val incorrectProperty: SimpleStringProperty = SimpleStringProperty(incorrectStyle)
        return Bindings.`when`(property).then(correctProperty).otherwise(incorrectProperty)
    }

    private fun createContextActionPanel(): VBox {
        val actionsBox = VBox()
        actionsBox.spacing = 10.0
        actionsBox.padding = Insets(0.0, 10.0, 10.0, 10.0)

        val showHidePassButton = Button()
        setTextForPasswordButton(showHidePassButton)
        // Flips the shared flag, then relabels the button for the action now available.
        showHidePassButton.setOnAction {
            hidePasswords.set(!hidePasswords.get())
            setTextForPasswordButton(showHidePassButton)
        }
        showHidePassButton.maxWidth = Double.MAX_VALUE

        actionsBox.children.addAll(showHidePassButton)

        return actionsBox
    }

    private fun setTextForPasswordButton(passwordButton: Button) {
        if (hidePasswords.get()) {
            passwordButton.text = Messages.getString("show_passwords")
        } else {
            passwordButton.text = Messages.getString("hide_passwords")
        }
    }

    private fun getSelectedDevices(): MutableList<DeviceGui> {
        val model = wizard.model
        // Builds a new list on each call from the allDevices entries whose selected property is
        // true, keeping model order.
        return model.allDevices.filter { it.selected.get() }.toMutableList()
    }

    private fun containsIncorrectPasswords(selectedDevices: MutableList<DeviceGui>): Boolean {
        // True if at least one device has passwordValid false; an empty selection gives false.
        val incorrectPassDevices = selectedDevices.filter { it.passwordValid.not().get() }
        return incorrectPassDevices.isNotEmpty()
    }
}
