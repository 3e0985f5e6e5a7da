/*
 * Refreshes one open editor after references change: a visual page editor reloads its diagram and
 * a Lua script editor refreshes. Any other editor, or a null reference from an editor never
 * restored, is left untouched.
 */
package com.velretec.om.commands.rename;

import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.vb.editors.VisualPageEditor;

import org.eclipse.ui.IEditorPart;

class EditorRefreshRunnable implements Runnable
{

	final ReferenceUpdateCommand owner;

	private final IEditorPart editor;

	EditorRefreshRunnable(ReferenceUpdateCommand owner, IEditorPart editor)
	{
		this.owner = owner;
		this.editor = editor;
	}

	@Override
	public void run()
	{
		if (editor instanceof VisualPageEditor)
		{
			VisualPageEditor visualEditor = (VisualPageEditor) editor;
			visualEditor.reloadDiagram();
		}
		else if (editor instanceof LuaScriptEditor)
		{
			LuaScriptEditor scriptEditor = (LuaScriptEditor) editor;
			scriptEditor.refresh();
		}
	}
}
