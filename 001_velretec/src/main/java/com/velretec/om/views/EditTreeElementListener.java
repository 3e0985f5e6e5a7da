/*
 * Starts in-place editing in column 0 of the first selected tree element when its control is
 * selected.
 */
package com.velretec.om.views;

import com.velretec.om.model.TreeObject;

import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class EditTreeElementListener implements SelectionListener {

    final NavigationView view;
    private final TreeViewer viewer;

    EditTreeElementListener(final NavigationView view, final TreeViewer viewer) {
	this.view = view;
	this.viewer = viewer;
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
	final ITreeSelection selection = (ITreeSelection) view.getSelection();
	final TreeObject treeObject = (TreeObject) selection.getFirstElement();
	// An element can appear under several tree paths. Editing starts only when exactly one path
	// leads to it, so an element reachable by more than one path is not edited.
	final TreePath paths[] = selection.getPathsFor(treeObject);
	if (paths.length == 1)
	    viewer.editElement(paths[0], 0);

    }

}
