/*
 * Tree content provider that lists a Container's children for the component tree, hiding Menu and
 * Selection entries.
 */
package com.velretec.vb.editors.tree;

import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.Menu;
import com.velretec.vb.model.Selection;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class DiagramTreeContentProvider implements ITreeContentProvider {

    @Override
    public void dispose() {
        // nothing
    }

    @Override
    public void inputChanged(final Viewer viewer, final Object oldInput,
            final Object newInput) {
        // Nothing
    }

    @Override
    public Object[] getElements(final Object inputElement) {
        List<Object> childs = new LinkedList<>();

        // Anything that is not a Container yields an empty array, so leaves and unknown inputs
        // show nothing below them.
        if (inputElement instanceof Container) {
            for (ContainerComponent child : ((Container) inputElement).getChilds()) {
                if (!(child instanceof Menu) && !(child instanceof Selection)) {
                    childs.add(child);
                }
            }
        }

        return childs.toArray();
    }

    @Override
    public Object[] getChildren(final Object parentElement) {
        // Top-level and nested children are found the same way, so each Container in the tree
        // expands into its filtered children.
        return getElements(parentElement);
    }

    @Override
    public Object getParent(final Object element) {
        // No parent is reported for any element, so the viewer cannot derive an element's
        // ancestors from this provider.
        return null;
    }

    @Override
    public boolean hasChildren(final Object element) {
        if (element instanceof Container) {
            // Counts only the children that getChildren returns, so Menu and Selection entries
            // are left out.
            return getChildren(element).length > 0;
        }
        return false;
    }

}
