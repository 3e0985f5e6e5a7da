/*
 * For each event, queues a PackColumnsTask on the default display with asyncExec, so the columns
 * of the item's tree are packed after the current event is handled.
 */
package com.velretec.om.views;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

class ColumnPackListener implements Listener {
    final NavigationView view;

    ColumnPackListener(final NavigationView view) {
        this.view = view;
    }

    @Override
    public void handleEvent(final Event event) {
        final TreeItem item = (TreeItem) event.item;

        Display.getDefault().asyncExec(new PackColumnsTask(this, item));
    }
}
