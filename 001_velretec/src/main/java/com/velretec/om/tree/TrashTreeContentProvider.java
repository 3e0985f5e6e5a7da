package com.velretec.om.tree;

import com.velretec.Messages;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.ComparatorRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

/**
 * Provides data for the object tree or, in trash mode, for the trash tree.
 */
public class TrashTreeContentProvider extends BaseWorkbenchContentProvider
{
    
    private final boolean showTrash;
    
    /**
     * @param showTrash
     *        If {@code true}, only objects that should be shown in the trash are listed;
     *        otherwise only objects that are not removed.
     */
    public TrashTreeContentProvider(boolean showTrash)
    {
        this.showTrash = showTrash;
    }
    
    @Override
    public Object[] getChildren(Object element)
    {
        TreeObject treeParent = (TreeObject) element;
        List<TreeObject> result = new ArrayList<TreeObject>();
        
        for (TreeObject node : treeParent.getChildren())
        {
            // ignore (parse, but not show) application container
            if (node.getType() == ObjectType.APPLICATIONS_CONTAINER)
            {
                continue;
            }
            // In trash mode only shouldObjectShowInTrash decides, so the removed flag is not
            // checked there.
            if (showTrash)
            {
                if (node.shouldObjectShowInTrash())
                {
                    result.add(node);
                }
            }
            else
            {
                if (!node.isRemoved())
                {
                    result.add(node);
                }
            }
        }
        
        // add node for adding scripts
        if (!showTrash && treeParent.getType() == ObjectType.SCRIPT_CONTAINER)
        {
            TreeObject node = new TreeObject(-1, Messages.tree_common_lblAddScript, ObjectType.ADD_SCRIPT);
            node.setParent(treeParent);
            result.add(node);
        }
        
        // sort elements
        Collections.sort(result, ComparatorRegistry.sorter);
        // Iterating a copy lets result be reordered inside the loop without a
        // ConcurrentModificationException.
        ArrayList<TreeObject> clone = new ArrayList<TreeObject>(result);
        for (TreeObject treeObject : clone)
        {
            // force the "Scripts" container to 1st place
            if (treeObject.getType() == ObjectType.SCRIPT_CONTAINER && treeObject.getName().equals(Messages.tree_lblScripts))
            {
                result.remove(treeObject);
                result.add(0, treeObject);
            }
        }
        
        // Sorting again reorders the whole list, so for these parents the front position set above
        // holds only as far as the comparator keeps it.
        if (treeParent.getType() == ObjectType.SCRIPT_CONTAINER || treeParent.getType() == ObjectType.OBJECT_MANAGER)
        {
            Collections.sort(result, ComparatorRegistry.sorter);
        }

        if (treeParent.getType() == ObjectType.SCRIPT_CONTAINER)
        {
            // "Add script" must be the first element
            for (TreeObject treeObject : clone)
            {
                if (treeObject.getType() == ObjectType.ADD_SCRIPT)
                {
                    result.remove(treeObject);
                    result.add(0, treeObject);
                }
            }
        }
        return result.toArray();
    }
}
