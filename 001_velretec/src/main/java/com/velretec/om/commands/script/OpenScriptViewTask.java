/*
 * UI-thread step that opens the script created by NewScriptAction, reached through the owner
 * chain, in the given project and the action's window.
 */
package com.velretec.om.commands.script;

import com.velretec.om.commands.general.OpenViewCommand;

import org.eclipse.core.resources.IProject;

class OpenScriptViewTask implements Runnable {
    final OpenEditorsTask owner;
    private final IProject project;

    OpenScriptViewTask(OpenEditorsTask owner, IProject project) {
        this.owner = owner;
        this.project = project;
    }

    @Override
    public void run() {
        OpenViewCommand.openObject(owner.owner.createdScript, project, owner.owner.window);
    }
}
