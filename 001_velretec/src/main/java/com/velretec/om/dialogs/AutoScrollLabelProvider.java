/*
 * Supplies the version text for a log table column and, while the dialog's auto-scroll toggle is
 * selected, scrolls that table on each label request so its last row is on top.
 */
package com.velretec.om.dialogs;

import com.velretec.om.utils.clu.CluInfo;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class AutoScrollLabelProvider extends ColumnLabelProvider {
    final SystemMonitorDialog owner;

    AutoScrollLabelProvider(SystemMonitorDialog owner) {
        this.owner = owner;
    }

    @Override
    public String getText(Object element) {
        if (owner.autoScrollButton.getSelection()) {
            owner.logTable.getTable().setTopIndex(owner.logTable.getTable().getItems().length - 1);
        }

        return ((CluInfo) element).getVersion();
    }
}
