/*
 * Handles the toolbar's graphical-mode button by switching the active Lua script editor to its
 * first page.
 */
package com.velretec.om.editors;

import com.velretec.om.utils.save.AppContext;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class GraphicalModeListener extends SelectionAdapter {

    final ValidatableEditor editor;

    GraphicalModeListener(ValidatableEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        // Acts on the editor AppContext reports as active, not on the stored editor field; the
        // cast requires it to be a LuaScriptEditor.
        LuaScriptEditor scriptEditor = (LuaScriptEditor) AppContext.getActiveEditor();
        scriptEditor.switchToPage(0);
    }
}
