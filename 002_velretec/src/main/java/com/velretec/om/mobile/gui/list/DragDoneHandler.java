/*
 * Completes a move drag on the source side. On DRAG_DONE, it acts only if the target accepted the
 * transfer as MOVE and the dragboard still holds the configured format. It then reads the item
 * list back from the dragboard and removes those items from the source list. With
 * DragDetectedHandler, set to the same list and format, the drop side adds the items and this side
 * takes them away.
 */
package com.velretec.om.mobile.gui.list;

import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.control.ListView;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

/**
 * Event handler catching the event of dragging ended with acceptance
 */
public class DragDoneHandler<T> implements EventHandler<DragEvent> {

    private ListView sourceList;
    private DataFormat outputDataFormat;

    @Override
    public void handle(DragEvent dragEvent) {
        // The dragboard format check runs before the event type is checked, so it is evaluated for
        // every event delivered here.
        if (sourceList != null && outputDataFormat != null && isContentAccepted(dragEvent)) {
            // When the target did not accept the drop, the accepted mode is not MOVE, so the
            // source list is left unchanged.
            if (dragEvent.getEventType() == DragEvent.DRAG_DONE && dragEvent.getAcceptedTransferMode() == TransferMode.MOVE) {
                List<T> droppedWidgets = getDraggedObjects(dragEvent);
                // removeAll matches by equals, so every list element equal to a dragged item is
                // removed, including duplicates.
                sourceList.getItems().removeAll(droppedWidgets);
            }
        }

    }

    /**
     * Returns dragged objects
     *
     * @param event  Drag event
     * @return dragged objects
     */
    private List<T> getDraggedObjects(DragEvent event) {
        Dragboard dragboard = event.getDragboard();
        Object dragboardContent = dragboard.getContent(outputDataFormat);
        if (dragboardContent != null && dragboardContent instanceof List) {
            // The list originally put on the dragboard is returned as is, with an unchecked cast
            // to List of T.
            return (List) dragboardContent;
        }
        // Null is returned when the stored content is not a List.
        return null;
    }

    /**
     * Checks if content of event is acceptable for this handler
     */
    private boolean isContentAccepted(DragEvent p_event) {
        Dragboard dragboard = p_event.getDragboard();
        if (dragboard.hasContent(outputDataFormat)) {
            return true;
        }
        return false;
    }

    public void setSourceList(ListView sourceList) {
        this.sourceList = sourceList;
    }

    public void setOutputDataFormat(DataFormat outputDataFormat) {
        this.outputDataFormat = outputDataFormat;
    }
}
