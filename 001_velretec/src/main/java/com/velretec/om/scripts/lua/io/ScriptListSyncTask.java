/*
 * Runnable that passes the imported script list to AppContext.syncScripts; ScriptImporter runs it
 * through Display.syncExec.
 */
package com.velretec.om.scripts.lua.io;

import com.velretec.om.utils.save.AppContext;

import java.util.List;

class ScriptListSyncTask implements Runnable
{
    private final List scripts;

    ScriptListSyncTask(final List scripts)
    {
        this.scripts = scripts;
    }

    @Override
    public void run()
    {
        AppContext.syncScripts(scripts);
    }
}
