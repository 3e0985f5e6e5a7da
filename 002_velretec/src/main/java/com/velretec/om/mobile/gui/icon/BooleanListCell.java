package com.velretec.om.mobile.gui.icon;

import com.velretec.om.mobile.gui.Messages;

import javafx.scene.control.ListCell;

/**
 * A boolean in a combo box list, as the words for yes and no.
 */
public class BooleanListCell extends ListCell<Boolean> {

    @Override
    protected void updateItem(Boolean item, boolean empty) {
        super.updateItem(item, empty);
        if (empty || item == null) {
            setText(null);
        } else {
            setText(Messages.getString(item ? "yes" : "no"));
        }
    }
}
