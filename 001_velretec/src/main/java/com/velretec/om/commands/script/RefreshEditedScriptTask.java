/*
 * UI-thread step run by InvokeScriptOnCluAction.buildCommand that refreshes the tree object behind
 * an open script editor before the script is invoked.
 */
package com.velretec.om.commands.script;

import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.TreeObject;

class RefreshEditedScriptTask implements Runnable {
    final InvokeScriptOnCluAction owner;
    private final TreeObjectEditorInput editorInput;

    RefreshEditedScriptTask(InvokeScriptOnCluAction owner, TreeObjectEditorInput editorInput) {
        this.owner = owner;
        this.editorInput = editorInput;
    }

    @Override
    public void run() {
        TreeObject clientEditedScript = editorInput.getTreeObject();
        // The refresh runs only when the tree object has no unsaved changes.
        if (clientEditedScript.isDirty() == false) {
            TreeRefresher.refreshObject(clientEditedScript, false);
        }
    }
}
