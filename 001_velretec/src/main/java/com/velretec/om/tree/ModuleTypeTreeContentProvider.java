/*
 * Lists children that pass a TreeFilter loaded from a named schema. CLU objects always pass.
 * Objects in the hidden list are dropped. Module objects pass only when their type name equals one
 * of the filter's target types. A script container is not shown itself; its children are shown in
 * its place when the filter targets scripts. Any other child is left out.
 */
package com.velretec.om.tree;

import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.schema.SchemaLoader;
import com.velretec.om.schema.TreeFilter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

public class ModuleTypeTreeContentProvider extends BaseWorkbenchContentProvider
{

    private final TreeFilter filter;

    /**
     * A null argument is replaced by an empty list, so the contains check in getChildren always
     * runs against a list.
     */
    private List<ISpecificTreeObject> hidden = new LinkedList<ISpecificTreeObject>();

    /**
     * @param schemaName
     *        Used to load filter.
     * @param hidden
     *        Objects listed here will not be shown in the tree (even if they pass the filter),
     *        except CLUs; may be {@code null}.
     */
    public ModuleTypeTreeContentProvider(String schemaName, List<ISpecificTreeObject> hidden)
    {
        super();
        // Loaded once here; getChildren calls methods on it without a null check, so the schema
        // must be found.
        filter = SchemaLoader.findSchema(schemaName);
        if (hidden == null)
        {
            hidden = new LinkedList<ISpecificTreeObject>();
        }
        this.hidden = hidden;
    }

    @Override
    public Object[] getChildren(Object element)
    {
        TreeObject treeParent = (TreeObject) element;

        List<TreeObject> result = new ArrayList<TreeObject>();

        for (TreeObject node : treeParent.getChildren())
        {
            ISpecificTreeObject child = node.getSpecificObject();
            // CLUs are checked before the hidden list, so a CLU listed as hidden is still shown.
            if (child instanceof CLU)
            {
                result.add(node);
            }
            else if (hidden.contains(child))
            {
                continue;
            }
            else if (child instanceof ModuleObject && filter.getTargetTypes() != null)
            {
                ModuleObject io;
                io = (ModuleObject) child;
                // Matching is exact string equality. The node is added once for each matching
                // entry, so a type listed twice would add it twice.
                for (String moduleType : filter.getTargetTypes())
                {
                    if (moduleType.equals(io.getTypeName()))
                    {
                        result.add(node);
                    }
                }
            }
            else if (node.getType() == ObjectType.SCRIPT_CONTAINER && filter.targetsScript())
            {
                // The container's children are added as they are, with no removed, hidden or type
                // check.
                result.addAll(node.getChildren());
            }
        }
        return result.toArray();
    }
}
