/*
 * Forwards tree selection changes to the viewer's property listeners as a "selected" event
 * carrying the first selected element, unless the viewer's suppressSelection is set.
 */
package com.velretec.vb.editors.viewer;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeSelection;

class DiagramViewerSelectionListener implements ISelectionChangedListener {

    final DiagramViewer viewer;

    DiagramViewerSelectionListener(DiagramViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void selectionChanged(final SelectionChangedEvent event) {
        TreeSelection selection = (TreeSelection) event.getSelection();
        if(!viewer.suppressSelection) {
            // With a null old value the event always fires, even for an empty selection whose
            // first element is null.
            viewer.propertyChangeSupport.firePropertyChange("selected", null, selection.getFirstElement());
        }
    }
}
