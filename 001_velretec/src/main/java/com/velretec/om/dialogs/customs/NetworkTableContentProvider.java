/*
 * Feeds a table viewer from a List of networks. Whenever the input changes, it resizes the three
 * columns to the viewer control's current width.
 */
package com.velretec.om.dialogs.customs;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Table;

class NetworkTableContentProvider implements IStructuredContentProvider
{
    final WiFiNetworkConfigurationComposite composite;

    NetworkTableContentProvider(WiFiNetworkConfigurationComposite composite)
    {
        this.composite = composite;
    }

    public void dispose()
    {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
        Point size = viewer.getControl().getSize();

        Table table = ((TableViewer) viewer).getTable();
        // The width minus 80 and 20 pixels is split evenly between the first two columns, and the
        // third gets a fixed 75. For example, a 500-pixel table gives (500 - 100) / 2 = 200 each.
        table.getColumn(0).setWidth((size.x - 80 - 20) / 2);
        table.getColumn(1).setWidth((size.x - 80 - 20) / 2);
        table.getColumn(2).setWidth(75);
    }

    public Object[] getElements(Object inputElement)
    {
        // The input must be a List; anything else fails the cast.
        return ((List<?>) inputElement).toArray();
    }
}
