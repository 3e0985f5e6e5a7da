package com.velretec.om.clu.columns;

import com.velretec.Messages;
import com.velretec.om.clu.modulediff.DeviceDiffEntry;
import com.velretec.om.commands.clu.CluItem;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Provides the text label for the operation state column.
 * 
 * This label provider determines the text representation of an element's
 * operation state. It handles two types of elements:
 * <ul>
 * <li><b>CluItem:</b> Checks if the item has a null active CLU instance. If so,
 * it determines whether the operation is to add a new CLU or reassign an
 * existing one based on the presence of a serial number. If the active CLU
 * instance exists, it checks the mismatch indicator to determine if an update
 * is needed.</li>
 * <li><b>DeviceDiffEntry:</b> Uses the change type of the diff entry to return
 * a corresponding label (add, update, remove, or no operation).</li>
 * </ul>
 * 
 * The method returns an empty string for any other element types.
 */
public class OperationStateLabelProvider extends ColumnLabelProvider {
    
    /**
     * Returns the text label for the given element.
     *
     * @param element the object to be labeled.
     * @return the text representation of the operation state.
     */
    @Override
    public String getText(Object element) {
        // A CluItem's state depends first on whether it has an active CLU, then on its
        // reassignment serial number or mismatch flag.
        if (element instanceof CluItem) {
            CluItem item = (CluItem) element;
            // No active CLU means the item is being added; a reassignment serial number turns this
            // into add-and-reassign.
            if (item.getActiveClu() == null) {
                if (item.getReassignSerialNumber() != null) {
                    return String.valueOf(Messages.operation_adding_reassiging);
                } else {
                    return String.valueOf(Messages.operation_adding);
                }
            } else {
                // An existing CLU is updated only when the item reports a mismatch; otherwise
                // nothing is done.
                if (item.hasMismatch()) {
                    return String.valueOf(Messages.operation_updating);
                } else {
                    return String.valueOf(Messages.operation_none);
                }
            }
        } else if (element instanceof DeviceDiffEntry) {
            DeviceDiffEntry diffEntry = (DeviceDiffEntry) element;
            // Each change type maps to one label; any other value falls through to the empty
            // string.
            switch (diffEntry.getChangeType()) {
                case ADDED:
                    return Messages.operation_adding;
                case CHANGED:
                    return Messages.operation_updating;
                case REMOVED:
                    return Messages.operation_removing;
                case UNCHANGED:
                    return Messages.operation_none;
                default:
                    break;
            }
        }
        // Other element types get an empty label.
        return "";
    }
}
