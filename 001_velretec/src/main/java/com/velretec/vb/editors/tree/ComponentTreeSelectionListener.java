/*
 * Selection listener that reports each user change of the tree selection as SELECTED_PROPERTY with
 * its first element, and stays silent while ComponentTree is applying a selection it received, so
 * that selection is not echoed back.
 */
package com.velretec.vb.editors.tree;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeSelection;

class ComponentTreeSelectionListener implements ISelectionChangedListener {

	final ComponentTree componentTree;

    ComponentTreeSelectionListener(final ComponentTree componentTree) {
		this.componentTree = componentTree;
	}

	@Override
    public void selectionChanged(final SelectionChangedEvent event) {
        TreeSelection selection = (TreeSelection) event.getSelection();
		if (!componentTree.updatingSelection) {
			componentTree.changeSupport.firePropertyChange(ComponentTree.SELECTED_PROPERTY, null,
					selection.getFirstElement());
		}
	}
}
