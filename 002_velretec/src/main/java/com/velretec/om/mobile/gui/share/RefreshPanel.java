/*
 * Lays out a message and a refresh button side by side in the centre. The owner sets the message
 * and the action that repeats the failed operation.
 */
package com.velretec.om.mobile.gui.share;

import com.velretec.om.mobile.gui.Messages;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * An error message with a button that repeats the failed operation.
 */
public class RefreshPanel extends HBox {

    private final Label messageLabel = new Label();
    private final Button refreshButton = new Button(Messages.getString("refresh"));

    public RefreshPanel() {
        super(10);
        setAlignment(Pos.CENTER);
        getChildren().addAll(messageLabel, refreshButton);
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    /**
     * The new handler replaces any earlier one, so only the last action set runs. Until this is
     * called, clicking the button does nothing.
     */
    public void setRefreshAction(EventHandler<ActionEvent> refreshAction) {
        refreshButton.setOnAction(refreshAction);
    }
}
