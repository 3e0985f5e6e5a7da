/*
 * Starts a move drag from a list. On DRAG_DETECTED it copies the list's current selection, stores
 * the copy on the dragboard under the configured data format, and starts the drag with MOVE as the
 * only transfer mode. Both setters must be called first; until then every event is ignored.
 */
package com.velretec.om.mobile.gui.list;

import java.util.ArrayList;
import java.util.List;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.ListView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;

/**
 * Event handler catching the event of dragging from list.
 * When dragging starts, the selected items of the list are put in ClipboardContent.
 */
public class DragDetectedHandler implements EventHandler<Event> {

    private ListView sourceList;
    private DataFormat outputDataFormat;

    @Override
    public void handle(Event event) {
        if (sourceList != null && outputDataFormat != null) {
            if (event.getEventType() == MouseEvent.DRAG_DETECTED) {
                // Copying into a new ArrayList keeps the dragged content fixed if the selection
                // changes while the drag is in progress.
                List selectedItems = new ArrayList<>(sourceList.getSelectionModel().getSelectedItems());
                ClipboardContent clipboard = new ClipboardContent();
                clipboard.put(outputDataFormat, selectedItems);
                // Only MOVE is offered, which matches the MOVE check in DragDoneHandler that
                // removes the items from the source list.
                Dragboard dragboard = sourceList.startDragAndDrop(TransferMode.MOVE);
                dragboard.setContent(clipboard);
            }
        }
    }

    public void setSourceList(ListView sourceList) {
        this.sourceList = sourceList;
    }

    public void setOutputDataFormat(DataFormat outputDataFormat) {
        this.outputDataFormat = outputDataFormat;
    }

}
