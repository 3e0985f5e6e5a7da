/*
 * Double-click listener for the component tree that fires DOUBLE_CLICK_PROPERTY with the first
 * selected element; because the old value is null, PropertyChangeSupport delivers the event on
 * every double click.
 */
package com.velretec.vb.editors.tree;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.TreeSelection;

class ComponentTreeDoubleClickListener implements IDoubleClickListener {

	final ComponentTree componentTree;

    ComponentTreeDoubleClickListener(final ComponentTree componentTree) {
		this.componentTree = componentTree;
	}

	@Override
    public void doubleClick(final DoubleClickEvent event) {
        TreeSelection selection = (TreeSelection) event.getSelection();
		componentTree.changeSupport.firePropertyChange(ComponentTree.DOUBLE_CLICK_PROPERTY, null,
				selection.getFirstElement());
	}
}
