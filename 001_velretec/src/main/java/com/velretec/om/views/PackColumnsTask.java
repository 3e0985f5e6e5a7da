/*
 * Packs every column of the tree that owns the given item to fit its content; ColumnPackListener
 * queues it on the UI thread.
 */
package com.velretec.om.views;

import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

class PackColumnsTask implements Runnable {
    final ColumnPackListener listener;
    private final TreeItem item;

    PackColumnsTask(final ColumnPackListener listener, final TreeItem i) {
        this.listener = listener;
        this.item = i;
    }

    @Override
    public void run() {
        for (final TreeColumn col : item.getParent().getColumns()) {
            col.pack();
        }
    }
}
