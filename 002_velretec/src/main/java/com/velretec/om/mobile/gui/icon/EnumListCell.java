package com.velretec.om.mobile.gui.icon;

import com.velretec.om.mobile.gui.NameUtils;

import javafx.scene.control.ListCell;

/**
 * An enum constant in a combo box list, by its name made readable (PERCENT -> Percent).
 */
public class EnumListCell extends ListCell<Enum> {

    @Override
    protected void updateItem(Enum item, boolean empty) {
        super.updateItem(item, empty);
        if (empty || item == null) {
            setText(null);
        } else {
            setText(NameUtils.beautify(item.name().replace('_', ' ').toLowerCase()));
        }
    }
}
