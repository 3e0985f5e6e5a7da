/*
 * Starts in-place editing of the first selected tree element in column 0. The view's selection
 * must be an ITreeSelection whose first element is a TreeObject.
 */
package com.velretec.om.views;

import com.velretec.om.model.TreeObject;

import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class EditSelectionListener implements SelectionListener {
    final NavigationView view;
    private final TreeViewer viewer;

    EditSelectionListener(final NavigationView view, final TreeViewer viewer) {
        this.view = view;
        this.viewer = viewer;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        final ITreeSelection tSel = (ITreeSelection) view.getSelection();
        final TreePath[] tp = tSel.getPathsFor((TreeObject) tSel.getFirstElement());

        // An element found at several tree paths, or at none, is not edited, because editing needs
        // exactly one path.
        if (tp.length == 1) {
            viewer.editElement(tp[0], 0);
        }
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {

    }
}
