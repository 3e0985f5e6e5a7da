package com.velretec.om.mobile.gui.icon;

import javafx.scene.control.ListCell;

/**
 * A theme in a combo box list: its name on the theme's colour.
 */
public class ThemeListCell extends ListCell<Theme> {

    /** Style of a control painted in the given colour (#RRGGBB), with white text. */
    public static String getStyle(String colorHex) {
        return "-fx-background-color: " + colorHex + "; -fx-text-fill: white;";
    }

    @Override
    protected void updateItem(Theme item, boolean empty) {
        super.updateItem(item, empty);
        if (empty || item == null) {
            setText(null);
            setStyle(null);
        } else {
            setText(item.name());
            setStyle(getStyle(item.getColorHex()));
        }
    }
}
