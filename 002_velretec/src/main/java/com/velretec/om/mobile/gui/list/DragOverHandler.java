/*
 * Shows where a drop will land on one list cell while a drag hovers over it. On DRAG_OVER with
 * content in any accepted format, it accepts MOVE and draws a thick border on the half of the cell
 * nearest the pointer. That is top or bottom for a vertical list, and left or right otherwise. On
 * DRAG_EXITED it clears the cell's style. The side is worked out the same way as in
 * DragDroppedHandler, so the border marks the index the drop will insert at. All three setters
 * must be called before any event has an effect.
 */
package com.velretec.om.mobile.gui.list;

import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

/**
 * Event handler catching the event of dragging object over list. Marks place of the object that list will have when drop occurs.;
 * Border is added or removed.
 */
public class DragOverHandler implements EventHandler<DragEvent> {

    /**
     * The border-width order is top, right, bottom, left. Each style draws a 5-pixel border on one
     * side and sets that side's padding to 0, with 5 on the others. Every side therefore keeps an
     * inset of 5, and the cell content does not shift when the border appears.
     */
    private static final String TOP_BORDER_STYLE = "-fx-border-color: #0096c9;" +
                                                    "-fx-border-width: 5 0 0 0;" +
                                                    "-fx-padding: 0 5 5 5;";
    private static final String BOTTOM_BORDER_STYLE = "-fx-border-color: #0096c9;" +
                                                        "-fx-border-width: 0 0 5 0;" +
                                                        "-fx-padding: 5 5 0 5;";
    private static final String LEFT_BORDER_STYLE = "-fx-border-color: #0096c9;" +
                                                    "-fx-border-width: 0 0 0 5;" +
                                                    "-fx-padding: 5 5 5 0;";
    private static final String RIGHT_BORDER_STYLE = "-fx-border-color: #0096c9;" +
                                                    "-fx-border-width: 0 5 0 0;" +
                                                    "-fx-padding: 5 0 5 5;";

    private DataFormat[] inputDataFormats;
    private ListCell targetCell;
    private ListView targetList;


    @Override
    public void handle(DragEvent event) {
        // Accepting the transfer here is what lets a drop reach the cell, so if any setter is
        // skipped, the cell never accepts a drop.
        if (targetList != null && targetCell != null && inputDataFormats != null) {
            if (isContentAccepted(event)) {
                if (event.getEventType() == DragEvent.DRAG_OVER) {
                    // Only MOVE is accepted, matching the single mode offered by
                    // DragDetectedHandler.
                    event.acceptTransferModes(TransferMode.MOVE);
                    // The side is recomputed on every DRAG_OVER, so the border jumps as the
                    // pointer crosses the cell's midline.
                    InsertSide insertSide = getInsertSide(event, targetCell);
                    switch (insertSide) {
                        case TOP:
                            targetCell.setStyle(TOP_BORDER_STYLE);
                            break;
                        case BOTTOM:
                            targetCell.setStyle(BOTTOM_BORDER_STYLE);
                            break;
                        case LEFT:
                            targetCell.setStyle(LEFT_BORDER_STYLE);
                            break;
                        case RIGHT:
                            targetCell.setStyle(RIGHT_BORDER_STYLE);
                            break;
                    }
                } else if(event.getEventType() == DragEvent.DRAG_EXITED){
                    if (targetCell != null) {
                        targetCell.setStyle(null);
                    }
                }
            }
        }

    }

    /**
     * Checks if content of event is acceptable for this handler
     */
    private boolean isContentAccepted(DragEvent p_event) {
        Dragboard dragboard = p_event.getDragboard();
        // The first matching format is enough; an empty array matches nothing, so the cell never
        // accepts a drop.
        for (DataFormat dataFormat : inputDataFormats) {
            if (dragboard.hasContent(dataFormat)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns side on item cell when is hovered mouse pointer
     *
     * @param event        Event from event
     * @return Side where item should be inserted
     */
    private InsertSide getInsertSide(DragEvent event, ListCell targetListCell) {
        // The event coordinates are local to the cell. For example, with a cell height of 40, y =
        // 20 gives TOP because of the <= test, and y = 21 gives BOTTOM. Any orientation other than
        // VERTICAL uses the width and the x coordinate.
        if (targetList.getOrientation() == Orientation.VERTICAL) {
            double eventY = event.getY();
            if (eventY <= (targetListCell.getHeight() / 2.0)) {
                return InsertSide.TOP;
            } else {
                return InsertSide.BOTTOM;
            }
        }
        double eventX = event.getX();
        if (eventX <= (targetListCell.getWidth() / 2.0)) {
            return InsertSide.LEFT;
        }
        return InsertSide.RIGHT;
    }

    public void setInputDataFormats(DataFormat[] inputDataFormats) {
        this.inputDataFormats = inputDataFormats;
    }

    public void setTargetList(ListView targetList) {
        this.targetList = targetList;
    }

    public void setTargetCell(ListCell targetCell) {
        this.targetCell = targetCell;
    }

}
