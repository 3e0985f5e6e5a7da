/*
 * Drag source for the component tree: it refuses drags that include a Container and otherwise
 * sends the ids of the selected components as one comma-separated text string, which
 * ComponentDropAdapter splits again.
 */
package com.velretec.vb.editors.tree;

import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;

class ComponentDragListener implements DragSourceListener {
	final ComponentTree componentTree;

    ComponentDragListener(final ComponentTree componentTree) {
		this.componentTree = componentTree;
	}

	@Override
    public void dragStart(final DragSourceEvent event) {
        IStructuredSelection selection = (IStructuredSelection) componentTree.treeViewer
				.getSelection();
        // One Container anywhere in the selection cancels the whole drag.
        for (Object component : selection.toList()) {
			if (component instanceof Container) {
				event.doit = false;
			}
		}
	}

	@Override
    public void dragSetData(final DragSourceEvent event) {
        IStructuredSelection selection = (IStructuredSelection) componentTree.treeViewer
                .getSelection();

        TextTransfer textTransfer = TextTransfer.getInstance();
        if (!textTransfer.isSupportedType(event.dataType)) {
			return;
        }

		// Each id gets a leading comma, and substring(1) drops the first one: ids a and b give
		// ",a,b" and then "a,b".
		String data = "";
        for (ContainerComponent component : (List<ContainerComponent>) selection.toList()) {
			data += "," + component.getId();
		}

		event.data = data.substring(1);
	}

	@Override
    public void dragFinished(final DragSourceEvent event) {
		// nothing
	}

}
