/*
 * Supplies children for a tree that shows scripts and peripheries gathered from every CLU. Each
 * call keeps the parent's own children except CLUs, script parameters and removed nodes. It then
 * adds scripts from every CLU under a script container, or hardware and programmable peripheries
 * from every CLU under the all-periphery container. The list is sorted and, when showExtras is on,
 * the add-script node or the Object Manager's all-CLU containers are added around it. Container
 * nodes are rebuilt on every call.
 */
package com.velretec.om.tree;

import com.velretec.Messages;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectComparator;
import com.velretec.om.utils.ComparatorRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

/**
 * Tree content provider that gathers scripts and peripheries of all CLUs.
 */
public class SystemTreeContentProvider extends BaseWorkbenchContentProvider
{

    private final boolean addEnabled;

    private final boolean showExtras;

    /**
     * @param addEnabled
     *        If {@code true} (and {@code showExtras} is set), script containers get an
     *        "add script" node.
     * @param showExtras
     *        If {@code true}, extra nodes are added: the "add script" node and, under the root
     *        element (Object Manager), the all-CLU container nodes.
     */
    public SystemTreeContentProvider(boolean addEnabled, boolean showExtras)
    {
        this.addEnabled = addEnabled;
        this.showExtras = showExtras;
    }

    @Override
    public Object[] getChildren(Object element)
    {

        TreeObjectComparator sorterC = ComparatorRegistry.sorter;

        TreeObject treeParent = (TreeObject) element;

        List<TreeObject> result = new ArrayList<TreeObject>();

        // Unlike the other providers, CONTAINER nodes are kept here; only CLU and script parameter
        // types are dropped.
        for (TreeObject node : treeParent.getChildren())
        {
            // ignore (parse, but not show) CLU and SCRIPTPARAM nodes
            if (node.getType() != ObjectType.CLU && node.getType() != ObjectType.SCRIPT_PARAMETER)
            {
                if (!node.isRemoved())
                {
                    result.add(node);
                }
            }
        }

        // Each CLU beside the script container is expected to have a script container child,
        // because its children are read without a null check.
        if (treeParent.getType() == ObjectType.SCRIPT_CONTAINER)
        {
            // add scripts from other CLU
            for (TreeObject clu : treeParent.getParent().getChildsWithType(ObjectType.CLU))
            {
                TreeObject otherScriptContainer = clu.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
                for (TreeObject node : otherScriptContainer.getChildren())
                {
                    if (!node.isRemoved())
                    {
                        result.add(node);
                    }
                }
            }
            sorterC = ComparatorRegistry.sorter;
        }
        // The all-periphery node is created with the Object Manager or root as its parent, so
        // getParent returns the level whose children are the CLUs.
        if (treeParent.getType() == ObjectType.ALL_PERIPHERY_CONTAINER)
        {
            // add peripheries from every CLU
            for (TreeObject clu : treeParent.getParent().getChildsWithType(ObjectType.CLU))
            {
                for (TreeObject node : clu.getChildren())
                {
                    // The removed state is read from the tree node, and only the two periphery
                    // types are gathered.
                    if (!node.isRemoved() && (node.getType() == ObjectType.HARDWARE_PERIPHERY || node.getType() == ObjectType.PROGRAMMABLE_PERIPHERY))
                    {
                        result.add(node);
                    }
                }
            }
        }
        // A root whose first child is a parameter container gets the all-periphery node before
        // sorting, so that node is placed by the comparator.
        if (treeParent.getParent() == null && !treeParent.getChildren().isEmpty() && treeParent.getChildren().get(0).getType() == ObjectType.SCRIPT_PARAMETER_CONTAINER)
        {
            result.add(createAllPeripheryContainer(treeParent));
        }

        // Sorting happens before the extras, so their positions are set only by the inserts below.
        Collections.sort(result, sorterC);

        if (showExtras)
        {
            if (addEnabled && treeParent.getType() == ObjectType.SCRIPT_CONTAINER)
            {
                // "Add script" node
                TreeObject node = new TreeObject(-1, Messages.tree_common_lblAddScript, ObjectType.ADD_SCRIPT);
                node.setParent(treeParent);
                // The add-script node is placed first, ahead of the sorted scripts.
                result.add(0, node);
            }
            else if (treeParent.getType() == ObjectType.OBJECT_MANAGER)
            {
                // All-CLU containers
                TreeObject node = new TreeObject(-1, Messages.tree_lblScriptsFromEveryClus, ObjectType.SCRIPT_CONTAINER);
                node.setParent(treeParent);
                result.add(0, node);
                // Appended after sorting, so under the Object Manager the order is the scripts
                // container, then the sorted children, then the periphery container.
                result.add(createAllPeripheryContainer(treeParent));
            }
        }

        return result.toArray();
    }

    private TreeObject createAllPeripheryContainer(TreeObject treeParent)
    {
        // A new node with id -1 is created on every call, so two expansions never return the same
        // instance.
        TreeObject node = new TreeObject(-1, Messages.tree_lblEveryCLUObjectsContainer, ObjectType.ALL_PERIPHERY_CONTAINER);
        node.setParent(treeParent);
        return node;
    }
}
