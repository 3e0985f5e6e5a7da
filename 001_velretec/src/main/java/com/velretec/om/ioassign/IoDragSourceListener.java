/*
 * Supplies drag data for a module table by writing the selected module as "tag;name" text, which
 * IoAssignPage.parseDropText decodes on drop. The tag tells the drop side which list to search for
 * the name.
 */
package com.velretec.om.ioassign;

import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.TreeRefresher;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;

class IoDragSourceListener implements DragSourceListener {
	final IoAssignPage owner;
	private final TableViewer table;
	private final Integer tag;

	IoDragSourceListener(IoAssignPage owner, TableViewer table, Integer tag) {
		this.owner = owner;
		this.table = table;
		this.tag = tag;
	}

	public void dragStart(DragSourceEvent event) {
	}

	public void dragSetData(DragSourceEvent event) {
		// Only the first selected element is sent; if it is not a module or the requested type is
		// not text, event.data is left unset.
		Object selection = TreeRefresher.getFirstElement(table.getSelection());
		if (selection instanceof ModuleObject) {
			TextTransfer dataType = TextTransfer.getInstance();
			if (dataType.isSupportedType(event.dataType)) {
				ModuleObject module = (ModuleObject) selection;
				// With tag 1 and a module named "M" the data is "1;M".
				event.data = tag + ";" + module.getName();
			}
		}
	}

	public void dragFinished(DragSourceEvent event) {
	}
}
