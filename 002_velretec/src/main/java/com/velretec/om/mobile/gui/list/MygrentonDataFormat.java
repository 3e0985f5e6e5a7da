package com.velretec.om.mobile.gui.list;

import javafx.scene.input.DataFormat;

/**
 * Defines data format used for passing data using Clipboard during drag&drop operations
 */
public class MygrentonDataFormat {

    /**
     * JavaFX refuses a second DataFormat with the same identifier, so these shared instances must
     * be used by every handler.
     */
    public static DataFormat WIDGET_DATA_FORMAT = new DataFormat("WIDGET_DATA_FORMAT");
    public static DataFormat PAGE_DATA_FORMAT = new DataFormat("PAGE_DATA_FORMAT");

}
