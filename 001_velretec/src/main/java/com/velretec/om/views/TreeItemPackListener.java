/*
 * Reacts to tree item events from the navigation view by queuing a PackColumnsTask, given this
 * listener and the event's item, to run later on the UI thread.
 */
package com.velretec.om.views;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

class TreeItemPackListener implements Listener {

	final NavigationView view;
	
	TreeItemPackListener(NavigationView view) {
		this.view = view;
	}
	
    public void handleEvent(Event event) {

    	final TreeItem item = (TreeItem)event.item;
    	
    	// pack the tree columns once the event has been processed
    	Display display = Display.getDefault();
    	display.asyncExec(new PackColumnsTask(this, item));
    }

}
