/*
 * Runs UpdateInterfacesCommand for the current workbench window. OpenProjectCommand queues it on
 * the UI thread after opening a project when automatic interface updates are on.
 */
package com.velretec.om.commands.project;

import com.velretec.om.commands.general.UpdateInterfacesCommand;
import com.velretec.om.utils.save.AppContext;

/**
 * Runs the interfaces update after a project was opened.
 */
class OpenRecentProjectRunnable implements Runnable {
    final OpenProjectCommand command;

    OpenRecentProjectRunnable(OpenProjectCommand command) {
        this.command = command;
    }

    public void run() {
        UpdateInterfacesCommand updateInterfacesCommand = new UpdateInterfacesCommand(AppContext.getWorkbenchWindow());
        updateInterfacesCommand.run();
    }

}
