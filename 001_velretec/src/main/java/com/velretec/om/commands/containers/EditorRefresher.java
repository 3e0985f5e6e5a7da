package com.velretec.om.commands.containers;

import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.vb.editors.VisualPageEditor;

import org.eclipse.ui.IEditorPart;

/**
 * Reloads an open editor after references were updated: visual pages reload their diagram, Lua
 * scripts refresh. A null editor or one of any other type is left alone.
 */
class EditorRefresher implements Runnable {

	final ReferenceUpdateCommand owner;

	private final IEditorPart editor;

	EditorRefresher(ReferenceUpdateCommand owner, IEditorPart editor) {
		this.owner = owner;
		this.editor = editor;
	}

	@Override
	public void run() {
		if (editor instanceof VisualPageEditor) {
			((VisualPageEditor) editor).reloadDiagram();
		} else if (editor instanceof LuaScriptEditor) {
			((LuaScriptEditor) editor).refresh();
		}
	}
}
