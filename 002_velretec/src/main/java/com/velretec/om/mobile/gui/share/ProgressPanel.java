/*
 * Lays out a spinner and a message side by side in the centre. setMessage changes the text while
 * the spinner keeps running.
 */
package com.velretec.om.mobile.gui.share;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.HBox;

/**
 * A spinner with a message, shown while a background operation runs.
 */
public class ProgressPanel extends HBox {

    private final Label messageLabel = new Label();

    public ProgressPanel() {
        // This puts a 10-pixel gap between the spinner and the message.
        super(10);
        setAlignment(Pos.CENTER);
        ProgressIndicator indicator = new ProgressIndicator();
        indicator.setPrefSize(32, 32);
        getChildren().addAll(indicator, messageLabel);
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }
}
