/*
 * Runnable that asks AppContext to refresh the given tree node, passing true; ScriptImporter runs
 * it through Display.syncExec.
 */
package com.velretec.om.scripts.lua.io;

import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;

class TreeRefreshTask implements Runnable
{
    private final TreeObject tree;

    TreeRefreshTask(final TreeObject tree)
    {
        this.tree = tree;
    }

    @Override
    public void run()
    {
        AppContext.refreshObject(tree, true);
    }
}
