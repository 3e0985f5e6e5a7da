/*
 * Groups objects of every CLU under nodes created here, one per source/receiver type name and one
 * per periphery type name. Expanding the Object Manager scans each CLU's IO and periphery lists,
 * records the names in two sets kept in fields, and builds group nodes from them. Expanding a
 * group node then collects the matching nodes from every CLU by name. The sets must therefore be
 * filled by an Object Manager expansion before any group exists. They are never cleared, so they
 * only grow.
 */
package com.velretec.om.tree;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.DeviceTypeGroup;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectComparator;
import com.velretec.om.utils.ComparatorRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

/**
 * Tree content provider that groups the objects of all CLUs by source/receiver type and by
 * periphery type.
 */
public class SourceReceiverTreeContentProvider extends BaseWorkbenchContentProvider
{

    private final boolean addEnabled;

    private final boolean showExtras;

    /**
     * Holds resolved display texts, not type ids. A name stays here after its last object is gone,
     * so its group node keeps appearing.
     */
    private final Set<String> ioTypeNames = new HashSet<String>();

    private final Set<String> peripheryTypeNames = new HashSet<String>();

    /**
     * @param addEnabled
     *        If {@code true} (and {@code showExtras} is set), script containers get an
     *        "add script" node.
     * @param showExtras
     *        If {@code true}, extra nodes are added: the "add script" node and, under the root
     *        element (Object Manager), the all-CLU scripts container node.
     */
    public SourceReceiverTreeContentProvider(boolean addEnabled, boolean showExtras)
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

        if (treeParent.getType() == ObjectType.OBJECT_MANAGER)
        {
            // Only lists with the false flag are read here; the group expansions below filter by
            // removed state on their own.
            for (TreeObject clu : treeParent.getChildsWithType(ObjectType.CLU))
            {
                CLU obj = (CLU) clu.getSpecificObject();
                for (ModuleObject io : obj.getIOList(false))
                {
                    String name = resolveSourceReceiverName(io);
                    if (name != null)
                    {
                        ioTypeNames.add(name);
                    }
                }
                for (PeripheryCLU per : obj.getPeripheryList(false))
                {
                    peripheryTypeNames.add(per.getTypeName());
                }
            }
            LinkedList<String> ioSorted = new LinkedList<String>(ioTypeNames);
            Collections.sort(ioSorted);

            // Group nodes are new objects with id -1, parented to the Object Manager so that their
            // own expansion can reach the CLUs through getParent.
            result.addAll(createSourceNodes(treeParent));
        }

        for (TreeObject node : treeParent.getChildren())
        {
            if (node.getType() != ObjectType.CONTAINER && !node.isRemoved())
            {
                // CLU nodes are hidden, because their objects are reached through the group nodes
                // instead.
                if (node.getType() != ObjectType.CLU && node.getType() != ObjectType.SCRIPT_PARAMETER)
                {
                    if (!node.isRemoved())
                    {
                        result.add(node);
                    }
                }
            }
        }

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
        // The group's name is the resolved text, so every IO's name is resolved again and
        // compared. An IO whose name resolves to null never matches, because equals(null) is
        // false.
        if (treeParent.getType() == ObjectType.IO_SRCVS_TYPE)
        { // add IO objects of this source/receiver type from every CLU
            TreeObject objectManager = treeParent.getParent();
            String ioTypeName = treeParent.getName();
            for (TreeObject cluContainer : objectManager.getChildsWithType(ObjectType.CLU))
            {
                for (TreeObject node : cluContainer.getChildren())
                {
                    if (node.getSpecificObject() instanceof ModuleObject)
                    {
                        ModuleObject io = (ModuleObject) node.getSpecificObject();
                        String ioName = resolveSourceReceiverName(io);
                        if (!node.isRemoved() && ioTypeName.equals(ioName))
                        {
                            result.add(node);
                        }
                    }
                }
            }
        }
        // Here the removed state is read from the periphery object, not from the tree node as in
        // the IO branch.
        if (treeParent.getType() == ObjectType.PERIPHERY_CONTAINER)
        { // add peripheries of this type from every CLU
            TreeObject objectManager = treeParent.getParent();
            String name = treeParent.getName();
            for (TreeObject cluContainer : objectManager.getChildsWithType(ObjectType.CLU))
            {
                for (TreeObject node : cluContainer.getChildren())
                {
                    if (node.getSpecificObject() instanceof PeripheryCLU)
                    {
                        PeripheryCLU per = (PeripheryCLU) node.getSpecificObject();
                        if (!per.isRemoved() && name.equals(per.getTypeName()))
                        {
                            result.add(node);
                        }
                    }
                }
            }
        }

        // A root whose first child is a parameter container gets group nodes built from whatever
        // the sets already hold, which is none until the Object Manager has been expanded.
        if (treeParent.getParent() == null && !treeParent.getChildren().isEmpty() && treeParent.getChildren().get(0).getType() == ObjectType.SCRIPT_PARAMETER_CONTAINER)
        {
            result.addAll(createSourceNodes(treeParent));
        }

        // Group nodes and ordinary children are sorted together, which also fixes the unordered
        // output of the HashSet iteration.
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
                // Both extras go to index 0, so whichever applies comes before all sorted nodes.
                result.add(0, node);
            }
        }

        return result.toArray();
    }

    private String resolveSourceReceiverName(ModuleObject io)
    {
        int ioTypeId = io.getSourceReceiverTypeID();
        // Id 0 means no source/receiver type, so such an IO gets no group.
        if (ioTypeId == 0)
        {
            return null;
        }
        // The group is found by the IO's type name, and its values are then indexed by the numeric
        // id. For example, id 3 on type "X" reads entry 3 of X's group and passes that key to
        // getResourceText.
        DeviceTypeGroup ifTypes = CLUIOMInterface.getInstance().findSourceReceiverType(io.getTypeName());
        if (ifTypes != null)
        {
            String ioTypeName = ifTypes.getValues().get(ioTypeId);
            if (ioTypeName != null && !ioTypeName.isEmpty())
            {
                return CLUIOMInterface.getInstance().getResourceText(ioTypeName);
            }
        }
        return null;
    }

    private List<TreeObject> createSourceNodes(TreeObject treeParent)
    {
        List<TreeObject> result = new LinkedList<TreeObject>();

        // Source/receiver groups are listed before periphery groups, but both sets iterate in no
        // fixed order, so callers must sort the result.
        for (String name : ioTypeNames)
        {
            TreeObject container = new TreeObject(-1, name, ObjectType.IO_SRCVS_TYPE);
            container.setParent(treeParent);
            result.add(container);
        }

        for (String name : peripheryTypeNames)
        {
            TreeObject container = new TreeObject(-1, name, ObjectType.PERIPHERY_CONTAINER);
            container.setParent(treeParent);
            result.add(container);
        }
        return result;
    }
}
