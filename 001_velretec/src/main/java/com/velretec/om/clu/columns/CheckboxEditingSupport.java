package com.velretec.om.clu.columns;

import com.velretec.om.commands.clu.CluItem;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;

/**
 * Handles checkbox editing in a TreeViewer.
 * 
 * This editing support provides a checkbox editor in the specified column of a
 * TreeViewer. It allows toggling the checked state of a CluItem element and
 * updating its value accordingly. The class also supports an optional callback
 * (onChange) which is executed whenever a change occurs.
 */

public class CheckboxEditingSupport extends EditingSupport {

    /**
     * Kept separately from the inherited viewer so the editor can be built on its Tree control and
     * the tree refreshed.
     */
    private TreeViewer treeViewer;
    private Runnable onChange;

    /**
     * Creates an editing support instance that is used in the kind of column that
     * handles "isSelected" values.
     * 
     * @param viewer   the viewer on which editing takes place.
     * @param onChange callback that will be triggered after a value is set.
     */
    public CheckboxEditingSupport(TreeViewer viewer, Runnable onChange) {
        super(viewer);
        this.treeViewer = viewer;
        // May be null; setValue checks before running it.
        this.onChange = onChange;
    }

    /**
     * @return checkbox cell editor created on the viewer's tree.
     */
    @Override
    protected CellEditor getCellEditor(Object element) {
        // A new editor is created on each edit request and bound to the tree of the viewer given
        // in the constructor.
        return new CheckboxCellEditor(treeViewer.getTree(), SWT.CHECK);
    }

    /**
     * Validates whether the given element can be edited. This implementation always
     * returns true.
     * 
     * @param element the element to check.
     * @return always true, as editing is allowed for all elements.
     */
    @Override
    protected boolean canEdit(Object element) {
        return true;
    }

    /**
     * Returns the value for the given element.
     * 
     * @param element the element from which to retrieve the value.
     * @return the "isSelected" state of the element if it's a CluItem; otherwise,
     *         true by default.
     */
    @Override
    protected Object getValue(Object element) {
        if (element instanceof CluItem) {
            CluItem cluItem = (CluItem) element;
            return cluItem.isSelected();
        }
        // Non-CluItem rows report checked, but setValue ignores them.
        return true;
    }

    /**
     * Sets the value of the given element. This method updates the element's
     * "isSelected" state based on the provided value and triggers the onChange
     * callback.
     * 
     * @param element the element to update.
     * @param value   the new value (expected to be a Boolean).
     */
    @Override
    protected void setValue(Object element, Object value) {
        if (element instanceof CluItem) {
            CluItem cluItem = (CluItem) element;
            // The editor value is cast to Boolean, so only a Boolean value or null may reach this
            // line.
            cluItem.setSelected((Boolean) value);
            // Refreshes the whole tree so the checkbox image column, which reads isSelected, shows
            // the new state.
            treeViewer.refresh();
        }
        // Runs for every edited row, even when the element was not a CluItem and nothing changed.
        if (onChange != null) {
            onChange.run();
        }

    }
}
