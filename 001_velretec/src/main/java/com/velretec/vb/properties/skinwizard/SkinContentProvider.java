/*
 * Turns the list set as the viewer's input into the element array the skin chooser's list shows.
 * Input changes and disposal need no work here.
 */
package com.velretec.vb.properties.skinwizard;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/** Supplies the skin chooser's list with the skin names set as its input. */
class SkinContentProvider implements IStructuredContentProvider {

    final SkinChooserPage page;

    SkinContentProvider(final SkinChooserPage page) {
        this.page = page;
    }

    @Override
    public Object[] getElements(final Object inputElement) {
        // The input must be a List. A null input fails with a NullPointerException, and any other
        // type fails with a ClassCastException.
        return ((List<?>) inputElement).toArray();
    }

    @Override
    public void dispose() {}

    @Override
    public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {}
}
