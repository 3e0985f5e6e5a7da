/*
 * Opens the page just created by the owning NewVisualDiagramCommand. It reaches that command's
 * createdPage and window through the OpenEditorsTask that schedules this runnable on the UI
 * thread.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.om.commands.general.OpenViewCommand;

import org.eclipse.core.resources.IProject;

class OpenViewRunnable implements Runnable {
    final OpenEditorsTask parent;
    private final IProject project;

    OpenViewRunnable(OpenEditorsTask parent, IProject project) {
        this.parent = parent;
        this.project = project;
    }

    @Override
    public void run() {
        OpenViewCommand.openObject(parent.owner.createdPage, project, parent.owner.window);
    }
}
