/*
 * Shows the serial number a CluItem will be reassigned to, as "SN: " plus that number. Rows with
 * no reassignment, and non-CluItem elements, show Messages.operation_none.
 */
package com.velretec.om.clu.columns;

import com.velretec.Messages;
import com.velretec.om.commands.clu.CluItem;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class SnLabelProvider extends ColumnLabelProvider {
    @Override
    public String getText(Object element) {
        String result = Messages.operation_none;
        if (element instanceof CluItem) {
            CluItem item = (CluItem) element;
            if (item.getReassignSerialNumber() != null) {
                result = "SN: " + item.getReassignSerialNumber();
            }
        }

        return result;
    }
}
