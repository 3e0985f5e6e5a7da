/*
 * Builds a modal confirmation alert with localized yes and no buttons, applies or drops the dark
 * stylesheet according to the dark-mode setting, and blocks until the user answers. It returns the
 * ButtonType the user chose.
 */
package com.velretec.om.utils;

import com.velretec.om.core.DarkMode;
import com.velretec.om.mobile.gui.GuiUtil;
import com.velretec.om.mobile.gui.Messages;

import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

public final class DialogUtils {

    private DialogUtils() {
        throw new AssertionError("Instantiating utility class.");
    }

    /**
     * Shows dialog with two buttons YES and NO.
     *
     * @param title   of the dialog
     * @param message question
     * @return resulting ButtonType
     */
    public static ButtonType showYesNoDialog(String title, String message) {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION, message, ButtonType.YES, ButtonType.NO);

        // Boolean.TRUE.equals treats a null result from isEnabled as disabled, so the dark
        // stylesheet is left off in that case.
        if (Boolean.TRUE.equals(DarkMode.isEnabled())) {
            alert.getDialogPane().getStylesheets().add("styles/app/main-panel-dark.css");
        } else {
            alert.getDialogPane().getStylesheets().remove("styles/app/main-panel-dark.css");
        }

        Button yesButton = (Button) alert.getDialogPane().lookupButton(ButtonType.YES);
        yesButton.setText(Messages.getString("yes_btn"));
        // NO is made the default button, so pressing Enter answers no instead of confirming.
        yesButton.setDefaultButton(false);
        Button noButton = (Button) alert.getDialogPane().lookupButton(ButtonType.NO);
        noButton.setText(Messages.getString("no_btn"));
        noButton.setDefaultButton(true);
        alert.setTitle(title);
        alert.setHeaderText(null);
        GuiUtil.addOmLogoIcon(alert.getDialogPane());

        alert.initModality(Modality.APPLICATION_MODAL);
        // showAndWait blocks the calling thread until the dialog closes, so getResult below
        // already holds the pressed button type.
        alert.showAndWait();
        return alert.getResult();
    }

}
