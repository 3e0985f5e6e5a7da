/*
 * Lets each tree row toggle a check flag in place. Every element gets a checkbox cell editor. The
 * value is read from a CluConnection's check flag, and any other element reads as checked. On
 * commit, only a CluConnection is updated and the viewer refreshed, but the change callback runs
 * for every element.
 */
package com.velretec.om.ui.checkbox;

import com.velretec.om.commands.clu.CluConnection;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;

public class CheckboxEditingSupport extends EditingSupport {

	private final TreeViewer viewer;
	private final Runnable changeListener;

	public CheckboxEditingSupport(TreeViewer viewer, Runnable changeListener) {
		super(viewer);
		this.viewer = viewer;
		this.changeListener = changeListener;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return new CheckboxCellEditor(viewer.getTree(), SWT.CHECK);
	}

	@Override
	protected boolean canEdit(Object element) {
		return true;
	}

	@Override
	protected Object getValue(Object element) {
		if (element instanceof CluConnection) {
			return ((CluConnection) element).isCheckEnabled();
		}
		return true;
	}

	@Override
	protected void setValue(Object element, Object value) {
		if (element instanceof CluConnection) {
			((CluConnection) element).setCheckEnabled((Boolean) value);
			// Refresh makes the viewer ask its providers again, so the new flag value is drawn
			// right after the edit.
			viewer.refresh();
		}
		// The callback may be null. It runs even when the element was not a CluConnection and
		// nothing was written.
		if (changeListener != null) {
			changeListener.run();
		}
	}

}
