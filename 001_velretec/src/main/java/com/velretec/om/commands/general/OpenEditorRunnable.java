/*
 * Opens one tree object on the UI thread through the public openObject. Dialogs get the window of
 * the GenerateGuiCommand reached through the parent task, and modality is not forced off.
 */
package com.velretec.om.commands.general;

import com.velretec.om.model.TreeObject;

import org.eclipse.core.resources.IProject;

class OpenEditorRunnable implements Runnable {
    final OpenChildEditorsTask parent;
    private final TreeObject object;
    private final IProject project;

    /**
     * @param parent
     * @param child
     * @param project
     */
    OpenEditorRunnable(final OpenChildEditorsTask parent, final TreeObject child, final IProject project) {
        this.parent = parent;
        this.object = child;
        this.project = project;
    }

    @Override
    public void run() {
        OpenViewCommand.openObject(object, project, parent.generator.workbenchWindow);
    }
}
