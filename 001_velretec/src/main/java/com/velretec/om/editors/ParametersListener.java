/*
 * Handles the toolbar's parameters button: it opens a ScriptParametersDialog on the editor's tree
 * object over the editor's shell, and when the dialog ends with OK it retitles the owning Lua
 * editor from the script and saves its content.
 */
package com.velretec.om.editors;

import com.velretec.om.dialogs.ScriptParametersDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.ui.IWorkbenchPartSite;

class ParametersListener extends SelectionAdapter {

    final ValidatableEditor editor;

    ParametersListener(ValidatableEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        // The site supplies the parent shell, so the dialog belongs to the workbench window
        // holding this editor.
        IWorkbenchPartSite site = editor.getSite();
        ScriptParametersDialog dialog =
            new ScriptParametersDialog(site.getShell(), editor.treeObject);
        dialog.open();
        // Cancel leaves the editor untouched. OK retitles the page from the script's current name
        // and stores the content.
        if (dialog.getReturnCode() == Window.OK) {
            editor.luaEditor.setEditorName(editor.script.getName());
            editor.luaEditor.saveContent();
        }
    }
}
