/*
 * Shows a text input with OK and Cancel buttons and a wrapping error label under the field. Once a
 * validator is attached through setValidation, each edit re-runs it to enable or disable OK and to
 * show its message. The result converter returns the typed text only for a button whose data is
 * OK_DONE, and null for Cancel or a dialog closed without a button, which showAndWait reports as
 * an empty Optional.
 */
package com.velretec.om.core.component;

import com.velretec.om.app.Messages;
import com.velretec.om.core.DarkMode;
import com.velretec.om.core.validate.VerificationResult;
import com.velretec.om.mobile.gui.GuiUtil;

import java.util.function.Function;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.binding.StringBinding;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class ValidatingTextInputDialog extends Dialog<String> {
    private final TextField textField;
    private final Label errorLabel;

    /**
     * Creates a text input dialog with an error label below the text field.
     */
    public ValidatingTextInputDialog() {
        final DialogPane dialogPane = getDialogPane();

        textField = new TextField();
        textField.setMaxWidth(Double.MAX_VALUE);

        errorLabel = new Label();
        errorLabel.setMaxWidth(Double.MAX_VALUE);
        // The label has a fixed preferred height, and a hidden node still takes part in layout, so
        // the dialog keeps its size when the message appears or disappears.
        errorLabel.setPrefHeight(50.0d);
        errorLabel.setWrapText(true);
        if (DarkMode.isEnabled()) {
            errorLabel.setStyle("-fx-text-fill: #ff8080;");
        } else {
            errorLabel.setStyle("-fx-text-fill: red;");
        }

        dialogPane.setPrefWidth(500);
        dialogPane.setPrefWidth(400.0d);
        dialogPane.getStyleClass().add("text-input-dialog");

        dialogPane.getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);

        VBox box = new VBox();
        box.setSpacing(5.0d);
        box.getChildren().add(textField);
        box.getChildren().add(errorLabel);
        ((Button)getDialogPane().lookupButton(ButtonType.CANCEL)).setText(Messages.Companion.getString("cancel"));
        getDialogPane().setContent(box);

        setGraphic(null);

        GuiUtil.applyDarkModeIfEnabled(getDialogPane());
        GuiUtil.addOmLogoIcon(getDialogPane());

        setResultConverter((dialogButton) -> {
            ButtonBar.ButtonData data = dialogButton == null ? null : dialogButton.getButtonData();
            return data == ButtonBar.ButtonData.OK_DONE ? textField.getText() : null;
        });

        // Focus the text field once the dialog is shown
        Platform.runLater(textField::requestFocus);
    }

    /**
     * Call after construction. A second call rebinds the button and the label to the new
     * validator, because bind replaces any earlier binding on a property.
     */
    public void setValidation(Function<String, VerificationResult> validator) {
        final Button okButton = (Button)getDialogPane().lookupButton(ButtonType.OK);

        // Both bindings call the validator on each text change, so it runs twice per edit and
        // should have no side effects. They observe only textProperty, so a validator that reads
        // other state is not re-run when that state changes.
        final BooleanBinding isValid = Bindings.createBooleanBinding(() -> {
            return validator.apply(textField.getText()).isCorrect();
        }, textField.textProperty());

        okButton.disableProperty().bind(isValid.not());
        // The label is shown exactly when OK is disabled, that is, whenever the current text fails
        // validation.
        errorLabel.visibleProperty().bind(isValid.not());

        final StringBinding errors = Bindings.createStringBinding(() -> {
            return validator.apply(textField.getText()).toString();
        }, textField.textProperty());
        errorLabel.textProperty().bind(errors);
    }
}
