/*
 * Builds a two-level tree from a list of connections. The roots are only those connections whose
 * check flag is set, sorted with CluNameComparator. Each root's children are its module groups,
 * sorted with ModuleChangeComparator.
 */
package com.velretec.om.ui.discovery;

import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.clu.diff.CluNameComparator;
import com.velretec.om.clu.diff.ModuleChangeComparator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * 
 * Content provider for root node of list of CLU's (with check-box enabled)
 *
 */
class DiscoveryTreeContentProvider implements ITreeContentProvider {

    @Override
    public Object[] getElements(Object inputElement) {
        // Only an ArrayList input yields rows. Any other input, including other List types,
        // returns null.
        if (inputElement instanceof ArrayList) {
            return ((List<CluConnection>) inputElement).stream().filter(this::isCheckEnabled).sorted(CluNameComparator.getInstance()).toArray();
        }
        return null;
    }

    private boolean isCheckEnabled(CluConnection cluConnection) {
        return cluConnection.isCheckEnabled();
    }

    @Override
    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof CluConnection) {
            // The children are sorted into a new array, and the connection's own module group
            // collection is left in its order.
            return ((CluConnection) parentElement).getModuleGroups().stream().sorted(ModuleChangeComparator.getInstance()).toArray();
        } else {
            return new Object[0];
        }
    }

    @Override
    public Object getParent(Object element) {
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        // Every connection reports children, even one with no module groups; other elements are
        // leaves.
        return element instanceof CluConnection;
    }

}
