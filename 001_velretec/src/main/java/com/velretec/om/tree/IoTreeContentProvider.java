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
 * Tree content provider that gathers the inputs or the outputs of all CLUs.
 */
public class IoTreeContentProvider extends BaseWorkbenchContentProvider
{

    private final ObjectType containerType;
    private final ObjectType childType;

    private final boolean addEnabled;
    private final boolean showExtras;

    /**
     * @param containerType
     *        Tells whether this tree shows inputs or outputs. Must be
     *        {@link ObjectType#INPUTS_CONTAINER} or {@link ObjectType#OUTPUTS_CONTAINER}.
     * @param addEnabled
     *        If {@code true} (and {@code showExtras} is set), script containers get an
     *        "add script" node.
     * @param showExtras
     *        If {@code true}, extra nodes are added: the "add script" node and, under the root
     *        element (Object Manager), the all-CLU scripts container node.
     */
    public IoTreeContentProvider(ObjectType containerType, boolean addEnabled, boolean showExtras)
    {
        this.containerType = containerType;
        // Any type other than INPUTS_CONTAINER yields OUTPUT children; createContainer picks its
        // label the same way.
        this.childType = containerType == ObjectType.INPUTS_CONTAINER ? ObjectType.INPUT
                : ObjectType.OUTPUT;
        this.addEnabled = addEnabled;
        this.showExtras = showExtras;
    }

    @Override
    public Object[] getChildren(Object element)
    {
        TreeObjectComparator sorterC = ComparatorRegistry.sorter;

        TreeObject treeParent = (TreeObject) element;

        List<TreeObject> result = new ArrayList<TreeObject>();

        for (TreeObject node : treeParent.getChildren())
        {
            // ignore (parse, but not show) CLU, container and script parameter nodes
            if (node.getType() != ObjectType.CLU && node.getType() != ObjectType.CONTAINER && node.getType() != ObjectType.SCRIPT_PARAMETER)
            {
                if (!node.isRemoved())
                {
                    result.add(node);
                }
            }
        }

        // The container's parent must be non-null, and every CLU under it must have a script
        // container, since the lookup result is iterated without a null check.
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
        // The node built by createContainer has this type, so expanding it gathers matching IO
        // objects from every CLU under its parent, the root.
        if (treeParent.getType() == containerType)
        {
            // add IO objects from every CLU
            for (TreeObject cluContainer : treeParent.getParent().getChildsWithType(ObjectType.CLU))
            {
                for (TreeObject node : cluContainer.getChildren())
                {
                    // Removal is checked on the specific object, which must be non-null for every
                    // INPUT or OUTPUT node.
                    if (node.getType() == childType && !node.getSpecificObject().isRemoved())
                    {
                        result.add(node);
                    }
                }
            }
        }
        // A parentless node whose first child is a script parameter container is treated as a
        // root; this container is added before sorting.
        if (treeParent.getParent() == null && !treeParent.getChildren().isEmpty() && treeParent.getChildren().get(0).getType() == ObjectType.SCRIPT_PARAMETER_CONTAINER)
        {
            result.add(createContainer(treeParent));
        }

        // Sorting precedes the extras, so their positions stay fixed.
        Collections.sort(result, sorterC);

        if (showExtras)
        {
            if (addEnabled && treeParent.getType() == ObjectType.SCRIPT_CONTAINER)
            {
                // "Add script" node
                TreeObject node = new TreeObject(-1, Messages.tree_common_lblAddScript, ObjectType.ADD_SCRIPT);
                node.setParent(treeParent);
                result.add(0, node);
            }
            else if (treeParent.getType() == ObjectType.OBJECT_MANAGER)
            {
                // All-CLU containers
                TreeObject node = new TreeObject(-1, Messages.tree_lblScriptsFromEveryClus, ObjectType.SCRIPT_CONTAINER);
                node.setParent(treeParent);
                // Unlike the "add script" node, the scripts container is appended after the sorted
                // nodes.
                result.add(node);
            }
        }

        // Added regardless of showExtras and after the scripts container, so under the object
        // manager it is always last.
        if (treeParent.getType() == ObjectType.OBJECT_MANAGER)
        {
            result.add(createContainer(treeParent));
        }
        return result.toArray();
    }

    private TreeObject createContainer(TreeObject treeParent)
    {
        String nameKey = containerType == ObjectType.INPUTS_CONTAINER ? Messages.tree_lblInputsContainer
                : Messages.tree_lblOutputsContainer;
        TreeObject node = new TreeObject(-1, nameKey, containerType);
        node.setParent(treeParent);
        return node;
    }
}
