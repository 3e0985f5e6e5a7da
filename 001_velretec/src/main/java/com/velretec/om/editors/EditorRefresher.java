/*
 * Refreshes the tree through TreeRefresher, but only when a workbench window exists;
 * LuaScriptEditor runs it with Display.syncExec.
 */
package com.velretec.om.editors;

import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.save.AppContext;

class EditorRefresher
	implements Runnable
{

	final LuaScriptEditor editor;

	EditorRefresher(LuaScriptEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void run()
	{
		if (AppContext.getWorkbenchWindow() != null)
		{
			TreeRefresher.refresh();
		}
	}
}
