/*
 * Saves each open Lua script editor and mobile interface editor on the active workbench page
 * through its own save call; editors of any other type are left unsaved.
 */
package com.velretec.om.utils.save;

import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;

import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;

class SaveAllEditors implements Runnable {

	@Override
	public void run() {
		IWorkbenchPage activePage = AppContext.workbenchWindow.getActivePage();
		IEditorReference[] references = activePage.getEditorReferences();

		for (IEditorReference ref : references) {
			// Passing false means an editor that has not been restored yet returns null, which
			// matches neither instanceof test and so is skipped.
			Object editor = ref.getPart(false);
			if (editor instanceof LuaScriptEditor) {
				((LuaScriptEditor) editor).saveContent();
			} else if (editor instanceof MobileInterfaceEditor) {
				((MobileInterfaceEditor) editor).doSave(null);
			}
		}
	}
}
