package com.velretec.om.mobile.gui.list;

import com.google.common.primitives.Ints;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.scene.control.Alert;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;

/**
 * Event handler catching the event of dropping object on the list;
 */
public class DragDroppedHandler implements EventHandler<DragEvent> {

    /**
     * Applies only to drops coming from another list. Reordering within one list is never limited.
     */
    private static final int MAX_ITEMS_COUNT = 30;

    private DataFormat[] inputDataFormats;
    private ListView targetList;
    private ListCell targetCell;
    /**
     * With this default, a drop inserts nothing until a converter is set.
     */
    private InputObjectConverter inputObjectConverter = (p_object, p_event) -> new ArrayList();
    private IDataFacade dataFacade;
    private String limitReachedMessage = "";

    public DragDroppedHandler(IDataFacade p_dataFacade) {
        dataFacade = p_dataFacade;
    }

    @Override
    public void handle(DragEvent event) {
        if (targetList != null && inputDataFormats != null) {
            if (isContentAccepted(event)) {
                if (event.getEventType() == DragEvent.DRAG_DROPPED) {
                    List droppedItems = getDroppedItems(event);
                    // The index is taken before anything is inserted, so it refers to the list as
                    // it was under the pointer.
                    int insertIndex = getInsertIndex(event);
                    boolean added = addItems(event, targetList, droppedItems, insertIndex);
                    if (added) {
                        // IMPORTANT!!! It's neccessary to run selection later, not in drop method.
                        Platform.runLater(() -> selectItems(targetList, droppedItems, insertIndex));
                        // Completing the drop lets the source's DragDoneHandler remove the moved
                        // items.
                        event.setDropCompleted(true);
                    } else {
                        event.setDropCompleted(false);
                    }
                }
            }
        }

    }

    /**
     * Returns the index where item will be added (inserted) to list.
     * Index is calculated according to current mouse position.
     * Default index - item will be moved to the end of list.
     *
     * @return index
     */
    private int getInsertIndex(DragEvent event) {
        // With no target cell, items go to the end of the list. Example: 4 items, pointer in the
        // lower half of the cell holding index 2, gives index 3.
        if (targetCell != null) {
            Object widget = targetCell.getItem();
            // Found by equals, so with duplicate items the first equal one decides the position.
            for (int i = 0; i < targetList.getItems().size(); i++) {
                Object listItem = targetList.getItems().get(i);
                if (Objects.equals(listItem, widget)) {
                    InsertSide side = getInsertSide(event, targetCell);
                    if (side == InsertSide.BOTTOM || side == InsertSide.RIGHT) {
                        return i + 1;
                    }
                    return i;
                }
            }
        }

        return targetList.getItems().size();

    }

    /**
     * Returns side on item cell when is hovered mouse pointer
     *
     * @param event        Event from event
     * @return Side where item should be inserted
     */
    private InsertSide getInsertSide(DragEvent event, ListCell targetListCell) {
        // A pointer exactly on the midpoint counts as TOP or LEFT.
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


    /**
     * Adds droppedItems to the target list
     * @param event Event
     * @param insertIndex  position where the items will be inserted
     * @return true if items were added, false otherwise
     */
    private boolean addItems(DragEvent event, ListView targetList, List droppedItems, int insertIndex) {
        // A converter returning null makes the drop incomplete, and nothing is inserted.
        if (droppedItems == null) {
            return false;
        }
        if (!isOperationInTheSameList(event)) { //adding from drop
            // Example: 28 items plus 3 dropped gives 31, more than 30, so the drop is refused
            // whole. 27 plus 3 is allowed.
            if (targetList.getItems().size() + droppedItems.size() > MAX_ITEMS_COUNT) {
                showWarning();
                return false;
            }
        }
        // Inserting backwards at one fixed index keeps the dropped order. Dropping [a, b] at 2
        // puts b at 2, then a at 2, giving a, b.
        for (int i = droppedItems.size() - 1; i >= 0; i--) {
            Object droppedItem = droppedItems.get(i);
            if (droppedItem != null) {
                targetList.getItems().add(insertIndex, droppedItem);
            }
        }
        return true;

    }

    /**
     * Determines if operation (drag & drop) occurs in the same list
     * @param event Event from event
     * @return true if operation occurs in the same list, false otherwise
     */
    private boolean isOperationInTheSameList(DragEvent event) {
        Object gestureSource = event.getGestureSource();
        Object gestureTarget = event.getGestureTarget();
        // Counts as the same list only when the drop lands on a cell. A drop on the list's empty
        // area is treated as coming from another list.
        if (gestureSource instanceof ListView
                && gestureTarget instanceof ListCell) {
            ListView sourceList = (ListView) event.getGestureSource();
            ListView targetList = ((ListCell) event.getGestureTarget()).getListView();
            if (sourceList == targetList) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows warning to user
     */
    private void showWarning() {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setTitle(Messages.getString("object_limit"));
        alert.setHeaderText(null);
        alert.setContentText(limitReachedMessage);
        dataFacade.getGui().showModal(alert);
    }

    /**
     * Selects the dropped elements in the list
     *
     * @param droppedWidgets dropped objects
     * @param insertIndex index
     */
    private void selectItems(ListView targetList, List droppedWidgets, int insertIndex) {
        // Selects insertIndex and the following size-1 indices, clipped to the last index.
        // Example: 3 items inserted at 2 in a 10-item list selects 2, 3, 4.
        if (droppedWidgets == null) {
            return;
        }
        List<Integer> selectedIndices = new ArrayList<>();
        int startIndex = insertIndex;
        int maxIndex = targetList.getItems().size() - 1;
        for (int i = 0; i < droppedWidgets.size() - 1; i++) {
            startIndex++;
            if (startIndex <= maxIndex) {
                selectedIndices.add(startIndex);
            }
        }
        // Drops the previous selection so that only the inserted items end up selected.
        targetList.getSelectionModel().select(-1);
        targetList.getSelectionModel().selectIndices(insertIndex, Ints.toArray(selectedIndices));
    }


    /**
     * Returns dropped objects. If content could not be read returns empty list of widgets
     *
     * @param event Drag event
     * @return Dropped objects
     */
    private List getDroppedItems(DragEvent event) {
        Dragboard dragboard = event.getDragboard();
        // The order of inputDataFormats sets priority: the first format present on the dragboard
        // is the one converted.
        for (DataFormat dataFormat : inputDataFormats) {
            if (dragboard.hasContent(dataFormat)) {
                return inputObjectConverter.convert(dragboard.getContent(dataFormat), event);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Checks if content of event is acceptable for this handler
     */
    private boolean isContentAccepted(DragEvent p_event) {
        Dragboard dragboard = p_event.getDragboard();
        for (DataFormat dataFormat : inputDataFormats) {
            if (dragboard.hasContent(dataFormat)) {
                return true;
            }
        }
        return false;
    }


    public void setTargetList(ListView targetList) {
        this.targetList = targetList;
    }

    public void setTargetCell(ListCell targetCell) {
        this.targetCell = targetCell;
    }

    public void setInputDataFormats(DataFormat[] inputDataFormats) {
        this.inputDataFormats = inputDataFormats;
    }

    public void setInputObjectConverter(InputObjectConverter inputObjectConverter) {
        this.inputObjectConverter = inputObjectConverter;
    }

    /**
     * Defines what should be done with object before adding process
     */
    public interface InputObjectConverter<T> {

        /**
         * @param event handled event
         * @return list which can contain converted objects
         */
        List<T> convert(Object dragboardContent, DragEvent event);

    }

    public void setLimitReachedMessage(String limitReachedMessage) {
        this.limitReachedMessage = limitReachedMessage;
    }
}
