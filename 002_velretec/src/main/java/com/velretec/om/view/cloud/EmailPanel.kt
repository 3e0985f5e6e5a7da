/*
 * Provides a JavaFX panel for editing a project's list of share email addresses: a multi-select
 * list in the centre and a column of add and delete buttons on the right. Adding goes through a
 * text dialog whose OK button stays disabled until the text validates as an internet address, and
 * duplicates are refused with a warning. Deleting refuses to leave the list empty, and asks for
 * confirmation when the selection includes the current user's id. Every dialog is owned by
 * parentWindow.
 */
package com.velretec.om.view.cloud

import com.velretec.cloud.dto.ProjectDto
import com.velretec.om.app.Messages

import java.util.Optional
import java.util.concurrent.Callable

import javafx.beans.binding.Bindings
import javafx.geometry.Insets
import javafx.scene.control.Alert
import javafx.scene.control.Button
import javafx.scene.control.ButtonType
import javafx.scene.control.ListView
import javafx.scene.control.SelectionMode
import javafx.scene.control.TextInputDialog
import javafx.scene.layout.BorderPane
import javafx.scene.layout.Region
import javafx.scene.layout.VBox
import javafx.stage.Window

import javax.mail.internet.AddressException
import javax.mail.internet.InternetAddress

class EmailPanel(parentWindow: Window, projectDto: ProjectDto, contextUser: ContextUser) : BorderPane() {

    /**
     * Its items are the only state that the add and delete actions change.
     */
    val emailListView = ListView<String>()

    var parentWindow: Window

    var projectDto: ProjectDto

    var contextUser: ContextUser

    private val addButton = Button()
    private val deleteButton = Button()

    init {
        this.parentWindow = parentWindow
        this.projectDto = projectDto
        this.contextUser = contextUser

        // email list view
        emailListView.selectionModel.selectionMode = SelectionMode.MULTIPLE
        center = emailListView

        // add button
        addButton.text = Messages.getString("share")
        addButton.maxWidth = Double.MAX_VALUE
        addButton.setOnAction { addButtonAction() }

        // delete button
        deleteButton.text = Messages.getString("delete_selected")
        deleteButton.maxWidth = Double.MAX_VALUE
        deleteButton.setOnAction { deleteButtonAction() }

        // buttons box
        val emailActionsBox = VBox()
        emailActionsBox.spacing = 10.0
        emailActionsBox.children.addAll(addButton, deleteButton)
        // set right content
        BorderPane.setMargin(emailActionsBox, Insets(0.0, 0.0, 0.0, 10.0))
        right = emailActionsBox
    }

    private fun addButtonAction() {
        val emailToAdd = showTextInputAddEmail()
        // The Optional is empty when the dialog is cancelled or closed, and then nothing happens.
        if (emailToAdd.isPresent) {
            // The duplicate check is an exact string match, so addresses that differ only in
            // letter case are both kept.
            if (emailListView.items.contains(emailToAdd.get())) {
                showAlertEmailAlreadyExist()
            } else {
                emailListView.items.add(emailToAdd.get())
            }
        }
    }

    private fun deleteButtonAction() {
        val selectedEmails = emailListView.selectionModel.selectedItems
        // Deletion must leave at least one entry. With 3 items and 3 selected, 3 - 3 = 0, so the
        // warning shows and nothing is removed; with 2 selected, 3 - 2 = 1 and deletion proceeds.
        if (emailListView.items.size - selectedEmails.size <= 0) {
            showAlertMustContainsOneMail()
            return
        }

        for (selectedEmail in selectedEmails) {
            // The user's id is compared directly against list entries. A single NO answer cancels
            // the whole deletion, while YES lets the loop and the removal continue.
            if (selectedEmail == contextUser.userId) {
                val result = showAlertDeleteContextEmail()
                if (result == ButtonType.NO) {
                    return
                }
            }
        }

        // removeAll matches by equality, which here removes exactly the selected entries because
        // the add step keeps items unique.
        emailListView.items.removeAll(selectedEmails)
    }

    private fun isEmailAddressValid(emailAddress: String): Boolean {
        var result = true
        try {
            // Any AddressException, whether from parsing or from validate, turns the result to
            // false.
            val emailAddressObject = InternetAddress(emailAddress)
            emailAddressObject.validate()
        } catch (ex: AddressException) {
            result = false
        }
        return result
    }

    private fun showTextInputAddEmail(): Optional<String> {
        // prepare dialog
        val inputDialog = TextInputDialog("")
        inputDialog.initOwner(parentWindow)
        inputDialog.title = Messages.getString("share")
        inputDialog.headerText = null
        inputDialog.contentText = Messages.getString("enter_email_address")

        val inputField = inputDialog.editor

        // prepare validator
        val emailValidationBinding = Bindings.createBooleanBinding(Callable {
            // The binding is recomputed on every text change, and a true value disables OK, so the
            // dialog can only be confirmed with text that passed isEmailAddressValid.
            !isEmailAddressValid(inputField.text)
        }, inputField.textProperty())

        // bind dialog ok button with validator
        val okButton = inputDialog.dialogPane.lookupButton(ButtonType.OK) as Button
        okButton.disableProperty().bind(emailValidationBinding)

        // show and return
        return inputDialog.showAndWait()
    }

    private fun showAlertEmailAlreadyExist() {
        // prepare alert
        val message = Messages.getString("email_already_exist")
        val alert = Alert(Alert.AlertType.WARNING, message, ButtonType.OK)
        // Using the preferred height as the minimum keeps long messages from being cut off.
        alert.dialogPane.minHeight = Region.USE_PREF_SIZE
        alert.headerText = null
        alert.title = Messages.getString("share")
        alert.initOwner(parentWindow)
        // show
        alert.show()
    }

    private fun showAlertDeleteContextEmail(): ButtonType {
        // prepare alert
        val alert = Alert(
                Alert.AlertType.CONFIRMATION,
                Messages.getString("delete_context_email_question"),
                ButtonType.YES, ButtonType.NO)
        alert.dialogPane.minHeight = Region.USE_PREF_SIZE
        alert.headerText = null
        alert.title = Messages.getString("delete_selected")
        alert.initOwner(parentWindow)
        (alert.dialogPane.lookupButton(ButtonType.YES) as Button).isDefaultButton = false
        (alert.dialogPane.lookupButton(ButtonType.NO) as Button).isDefaultButton = true
        // show and return result
        return alert.showAndWait().get()
    }

    private fun showAlertMustContainsOneMail() {
        // prepare alert
        val message = Messages.getString("must_contains_one_share")
        // This warning uses the delete title and is shown without blocking, so deleteButtonAction
        // returns straight after it with the list unchanged.
        val alert = Alert(Alert.AlertType.WARNING, message, ButtonType.OK)
        alert.dialogPane.minHeight = Region.USE_PREF_SIZE
        alert.headerText = null
        alert.title = Messages.getString("delete_selected")
        alert.initOwner(parentWindow)
        // show
        alert.show()
    }
}
