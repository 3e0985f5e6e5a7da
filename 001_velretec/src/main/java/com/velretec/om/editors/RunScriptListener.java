/*
 * Handles the toolbar's run-script button by building an InvokeScriptOnCluAction for this editor's
 * workbench window and running it at once.
 */
package com.velretec.om.editors;

import com.velretec.om.commands.script.InvokeScriptOnCluAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RunScriptListener extends SelectionAdapter {

    final ValidatableEditor editor;

    RunScriptListener(ValidatableEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        // A new action is made on each click; it gets only the window, not the editor or its
        // script.
        InvokeScriptOnCluAction action =
            new InvokeScriptOnCluAction(editor.getSite().getWorkbenchWindow());
        action.run();
    }
}
