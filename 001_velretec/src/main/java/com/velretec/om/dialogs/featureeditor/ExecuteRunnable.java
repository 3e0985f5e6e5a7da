/*
 * Runs one CLU command on the thread that InvokeJob starts, passing the job's progress monitor,
 * the command text and the target address to the owning MethodInvokeComposite's executeCommand.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.core.runtime.IProgressMonitor;

class ExecuteRunnable implements Runnable {
    final InvokeJob job;
    private final IProgressMonitor monitor;
    private final String command;
    private final String prefix;

    ExecuteRunnable(InvokeJob invokeJob, IProgressMonitor monitor, String finalCommand, String finalPrefix) {
        job = invokeJob;
        this.monitor = monitor;
        this.command = finalCommand;
        this.prefix = finalPrefix;
    }

    @Override
    public void run() {
        job.runnable.owner.executeCommand(monitor, command, prefix);
    }
}
