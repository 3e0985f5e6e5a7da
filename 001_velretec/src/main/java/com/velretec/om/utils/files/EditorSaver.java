/*
 * Saves the open Lua script editors and mobile interface editors on the active workbench page;
 * editors of any other type are left untouched.
 */
package com.velretec.om.utils.files;

import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;

import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPart;

class EditorSaver implements Runnable {

	@Override
	public void run() {
		IEditorReference[] references = WorkbenchHelper.window.getActivePage().getEditorReferences();
		for (IEditorReference reference : references) {
			// Passing false means editors that were never restored give null, which fails both
			// instanceof checks, so they are skipped.
			IWorkbenchPart part = reference.getPart(false);
			if (part instanceof LuaScriptEditor) {
				((LuaScriptEditor) part).saveContent();
			} else if (part instanceof MobileInterfaceEditor) {
				((MobileInterfaceEditor) part).doSave(null);
			}
		}
	}
}
