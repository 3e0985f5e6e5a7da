package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.commands.project.BackupAction;

/**
 * Delegates {@link Runnable} to {@link BackupAction} for which execution is requested. 
 */
class RunnableDelegate implements Runnable {

    private final BackupAction action;

    RunnableDelegate(BackupAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        // Runs the wrapped action on every call, so the action must be set and safe to repeat.
        this.action.run();
    }
}
