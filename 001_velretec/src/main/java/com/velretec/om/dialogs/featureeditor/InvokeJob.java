/*
 * Starts the command on a separate thread and waits for it by polling every 100 ms, so the
 * progress monitor can still react to cancel. The wait ends when the worker publishes a response
 * in the owner's shared volatile field, or when the monitor is cancelled.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

class InvokeJob extends Job {
    final InvokeRunnable runnable;
    private final String command;
    private final String prefix;

    InvokeJob(InvokeRunnable invokeRunnable, String value, String finalCommand, String finalPrefix) {
        super(value);
        runnable = invokeRunnable;
        command = finalCommand;
        prefix = finalPrefix;
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        Thread thread = new Thread(new ExecuteRunnable(this, monitor, command, prefix), "MethodExecute");
        // The signature's timeout is used as the task's total work units.
        monitor.beginTask(super.getName(), runnable.owner.signature.getTimeout());
        MethodInvokeComposite methodInvokeComposite = runnable.owner;
        // The field is cleared before the worker starts, so a result left from an earlier call
        // can't end the wait at once.
        methodInvokeComposite.response = null;
        thread.start();
        while (!monitor.isCanceled() && methodInvokeComposite.response == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                MethodInvokeComposite.log.warn("Sleep method while checking for cancel invoking method throw exception. ", e);
            }
        }
        monitor.done();
        monitor.setCanceled(true);
        return Status.OK_STATUS;
    }
}
