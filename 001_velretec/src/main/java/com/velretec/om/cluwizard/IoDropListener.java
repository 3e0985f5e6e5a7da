/*
 * Handles drops on the relationship table. dragOver records where the cursor is, validateDrop
 * refuses to fill a side that is already taken, and performDrop either creates a new connection or
 * fills the empty side of the row it was dropped on. When a row is filled, the two modules must
 * have the same hardware, firmware and type id, or match a pair that isKnownModuleType accepts.
 */
package com.velretec.om.cluwizard;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;

class IoDropListener extends ViewerDropAdapter {
    final IoAssignPage page;

    IoDropListener(IoAssignPage page, Viewer viewer) {
        super(viewer);
        this.page = page;
    }

    @Override
    public void dragOver(DropTargetEvent event) {
        // Stored on the page because validateDrop and performDrop see only the target, not the
        // event.
        page.dropLocation = determineLocation(event);
        super.dragOver(event);
    }

    @Override
    public boolean validateDrop(Object target, int op,
                                TransferData transferType) {
        // The row under the cursor, or null over empty space; performDrop depends on this value.
        page.draggedItem = target;
        // Only a drop onto a row is checked here; dropping between rows or below them always
        // starts a new connection.
        if (page.draggedItem != null && (page.dropLocation == LOCATION_ON)) {
            IoConnection conn = (IoConnection) page.draggedItem;
            Object[] data = page.parseDropData(transferType);
            if (data != null) {
                // data[1] is the side the module came from, 0 for active and 1 for inactive.
                int targetType = (Integer) data[1];
                if (targetType == page.activeKey && conn.getActiveIo() != null) {
                    return false;
                }
                // A module from the inactive side is refused if the row already has an inactive
                // module.
                return !(targetType == page.inactiveKey && conn.getInactiveIo() != null);
            }
        }
        // Drops that cannot be read, and drops not on a row, pass here; performDrop rejects text
        // it cannot parse.
        return true;
    }

    @Override
    public boolean performDrop(Object data) {
        // data is the String made by IoDragListener, so String.valueOf gives back the same
        // "key;name" text.
        Object[] droppedDataParsed = page.parseDragData(String.valueOf(data));
        if (droppedDataParsed != null) {
            boolean replacement = false;
            ModuleObject droppedIo = (ModuleObject)droppedDataParsed[0];
            int ioType = (Integer)droppedDataParsed [1];
            IoConnection conn;
            String droppedHw = null;
            String draggedHw = null;
            String droppedFw = null;
            String draggedFw = null;
            String draggedTypeId = null;
            String droppedTypeId = null;
            // Same test as in validateDrop, so the row accepted there is the one filled here.
            if (page.draggedItem != null && (page.dropLocation == LOCATION_ON)) {
                replacement = true;
                conn = (IoConnection) page.draggedItem;
                // Whatever side the row has, dragged* ends up describing the active-side module
                // and dropped* the inactive-side one. Because validateDrop blocked the filled
                // side, the new module always goes into the empty side.
                if (conn.getActiveIo() != null) {
                    draggedHw = conn.getActiveIo().getModule().getHwTypeHex();
                    draggedFw = conn.getActiveIo().getModule().getFwTypeHex();
                    draggedTypeId = conn.getActiveIo().getTypeId();

                    droppedHw = droppedIo.getModule().getHwTypeHex();
                    droppedFw = droppedIo.getModule().getFwTypeHex();
                    droppedTypeId = droppedIo.getTypeId();
                }else if(conn.getInactiveIo() != null){
                    droppedHw = conn.getInactiveIo().getModule().getHwTypeHex();
                    droppedFw = conn.getInactiveIo().getModule().getFwTypeHex();
                    droppedTypeId = conn.getInactiveIo().getTypeId();

                    draggedHw = droppedIo.getModule().getHwTypeHex();
                    draggedFw = droppedIo.getModule().getFwTypeHex();
                    draggedTypeId = droppedIo.getTypeId();
                }
                // If any of hardware, firmware or type id differs, the pair is still allowed when
                // isKnownModuleType accepts it; otherwise an error is shown and nothing changes.
                if((!droppedHw.equals(draggedHw) || !droppedFw.equals(draggedFw)
                        || !droppedTypeId.equals(draggedTypeId)) &&
                        !page.isKnownModuleType(droppedHw, droppedFw, draggedHw)){
                    CustomMessageDialog.showError(AppContext.getInstance().getShell(), Messages.message_draganddrop_lblTitle, Messages.message_draganddrop_lblDifferentTypeIO);
                    return false;
                }
            } else {
                conn = new IoConnection();
            }
            // The module leaves its side list at the same moment it enters the connection, so it
            // never shows in two tables.
            if (ioType == page.activeKey) {
                page.activeModules.remove(droppedIo);
                conn.setActiveIo(droppedIo);
                page.activeViewer.refresh();
            } else {
                page.inactiveModules.remove(droppedIo);
                conn.setInactiveIo(droppedIo);
                page.inactiveViewer.refresh();
            }
            // A filled row is already in the list; only a new connection is appended.
            if (!replacement) {
                page.connections.add(conn);
            }
            page.relationshipViewer.refresh();
            return true;
        }
        return false;
    }
}
