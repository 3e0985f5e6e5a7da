/*
 * Supplies the drag data for an IO list: the first selected IO object becomes the text "tag;name",
 * which IoAssignPage.parseDragData splits back into its origin and object.
 */
package com.velretec.om.discovery.ioassign;

import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.files.TreeHelper;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;

class  IoDragListener implements DragSourceListener {
    final IoAssignPage page ;
	private final TableViewer viewer;
	private final Integer tag;

	IoDragListener(IoAssignPage page, TableViewer viewer, Integer tag) {
		this.page = page;
		this.viewer = viewer;
		this.tag = tag;
	}

	@Override
	public void dragStart(DragSourceEvent event) {

	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		Object firstElement = TreeHelper.getFirstSelectedElement(viewer.getSelection());

		// Nothing is written when the selection is not a module object or the requested type is
		// not plain text.
		if (firstElement instanceof ModuleObject) {
			if (TextTransfer.getInstance().isSupportedType(event.dataType)) {
				// Example: tag 1 with object name "Out 2" gives "1;Out 2".
				event.data = String.valueOf(tag) + ";"
						+ ((ModuleObject) firstElement).getName();
			}

		}
	}

	@Override
	public void dragFinished(DragSourceEvent event) {

	}
}
