/*
 * Supplies children for a tree that shows each CLU's hardware modules and, under each module, the
 * inputs and outputs bound to it. getChildren builds a new list on every call. It filters the
 * parent's own children, then adds module nodes under a CLU, scripts from every CLU under a script
 * container, or the matching IO nodes under a module node. It then sorts the list and, when
 * showExtras is set, inserts extra nodes. Module nodes are rebuilt on each call, while the all-CLU
 * scripts node is a single instance reused across calls.
 */
package com.velretec.om.tree;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeObjectComparator;
import com.velretec.om.utils.ComparatorRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

public class ModuleTreeContentProvider extends BaseWorkbenchContentProvider
{

    private final boolean addEnabled;
    private final boolean showExtras;
    /**
     * Created once per provider. Each Object Manager expansion sets its parent and returns this
     * same object, so the viewer receives an identical instance on every refresh.
     */
    TreeObject scriptsContainer = new TreeObject(-1, Messages.tree_lblScriptsFromEveryClus, ObjectType.SCRIPT_CONTAINER);

    /**
     * @param addEnabled
     *        If {@code true} (and {@code showExtras} is set), script containers get an
     *        "add script" node.
     * @param showExtras
     *        If {@code true}, extra nodes are added: the "add script" node and, under the root
     *        element (Object Manager), the all-CLU scripts container node.
     */
    public ModuleTreeContentProvider(boolean addEnabled, boolean showExtras)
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

        // The CLU check below does not depend on the child, so under a CLU this loop adds nothing;
        // a CLU's content reaches the tree only through the module nodes built further down.
        for (TreeObject node : treeParent.getChildren())
        {
            // ignore (parse, but not show) container, script parameter and script container
            // nodes, and all direct children of a CLU
            if (node.getType() != ObjectType.CONTAINER && !node.isRemoved())
            {
                if (treeParent.getType() != ObjectType.CLU && node.getType() != ObjectType.SCRIPT_PARAMETER && node.getType() != ObjectType.SCRIPT_CONTAINER)
                {
                    result.add(node);
                }
            }
        }

        // Each CLU under the script container's parent is expected to have a script container
        // child, because that child's children are read without a null check.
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
        // take all IO objects of the selected module
        if (treeParent.getType() == ObjectType.IO_MODULE)
        {
            // The device comes from the module node that the CLU branch below created. Inputs and
            // outputs are taken from that node's parent CLU, and only those whose ModuleObject
            // points to this device are kept.
            Object specificObject = treeParent.getSpecificObject();
            if (specificObject != null)
            {
                ModuleDevice device = (ModuleDevice) specificObject;
                TreeObject clu = treeParent.getParent();
                for (TreeObject input : clu.getChildsWithType(ObjectType.INPUT))
                {
                    ModuleObject inputIO = (ModuleObject) input.getSpecificObject();
                    if (inputIO != null && !inputIO.isRemoved())
                    {
                        ModuleDevice module = inputIO.getModule();
                        // This is a reference comparison, so an IO object matches only when it
                        // holds the very same ModuleDevice instance that is attached to the node,
                        // not merely an equal one.
                        if (device == module)
                        {
                            result.add(input);
                        }
                    }
                }
                for (TreeObject output : clu.getChildsWithType(ObjectType.OUTPUT))
                {
                    ModuleObject outputIO = (ModuleObject) output.getSpecificObject();
                    if (outputIO != null && !outputIO.isRemoved())
                    {
                        ModuleDevice module = outputIO.getModule();
                        if (device == module)
                        {
                            result.add(output);
                        }
                    }
                }
            }
        }
        if (treeParent.getType() == ObjectType.CLU)
        {
            List<TreeObject> modules = new ArrayList<TreeObject>();
            for (ModuleDevice device : ((CLU) treeParent.getSpecificObject()).getModules())
            {
                // Builds the label from the module name looked up by hardware type plus the raw
                // device fields. For example, the name "M", serial "1A", hardware "0B", firmware
                // "02" and API "01" give "M 0x1A (ht0x0B - ft0x02 - fa0x01)".
                String name = CLUIOMInterface.getInstance().getModuleNameByHex(device.getHwTypeHex()) + " 0x" + device.getSerialNumber()

                        + " (ht0x" + device.getHwTypeHex() + " - ft0x" + device.getFwTypeHex() + " - fa0x" + device.getFwApiVersionHex() +

                        ")";

                // New nodes with id -1 are created on every call, so node identity differs from
                // one expansion to the next.
                TreeObject deviceNode = new TreeObject(-1, name, ObjectType.IO_MODULE);
                deviceNode.setSpecificObject(device);
                deviceNode.setParent(treeParent);
                modules.add(deviceNode);
            }
            // These nodes are sorted here and then sorted again with the whole list at the final
            // sort, because a CLU parent falls into the sorterC branch.
            Collections.sort(modules, sorterC);
            result.addAll(modules);
        }
        // IO objects under a module are ordered by sorterD (module index); every other list by
        // sorterC.
        if (treeParent.getSpecificObject() instanceof ModuleDevice && treeParent.getType().equals(ObjectType.IO_MODULE))
        {
            // Only a module node that actually carries a device uses sorterD; a module node
            // without a device object is sorted with sorterC.
            Collections.sort(result, ComparatorRegistry.sorterD);
        }
        else
        {
            Collections.sort(result, sorterC);
        }
        // Extras are inserted after sorting so that they keep fixed positions. The two checks are
        // independent, but both cannot match at once, because they test different parent types.
        if (showExtras)
        {
            if (addEnabled && treeParent.getType() == ObjectType.SCRIPT_CONTAINER)
            {
                // "Add script" node
                TreeObject node = new TreeObject(-1, Messages.tree_common_lblAddScript, ObjectType.ADD_SCRIPT);
                node.setParent(treeParent);
                result.add(0, node);
            }
            if (treeParent.getType() == ObjectType.OBJECT_MANAGER)
            {
                // All-CLU scripts container
                scriptsContainer.setParent(treeParent);
                // Inserted at index 0, so the scripts container comes before the sorted children
                // of the Object Manager.
                result.add(0, scriptsContainer);
            }

        }

        return result.toArray();
    }
}
