/*
 * Adapts a CLU activity check to the JFace runnable-with-progress interface, so a progress dialog
 * can drive it: run builds a CheckJob for the CLU and executes its body on the supplied monitor.
 */
package com.velretec.om.network;

import com.velretec.Messages;
import com.velretec.om.model.CLU;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ActivityCheckProgress implements IRunnableWithProgress
{
    final ActivityCheckRunnable owner;
    private final CLU clu;

    ActivityCheckProgress(ActivityCheckRunnable owner, CLU clu)
    {
        this.owner = owner;
        this.clu = clu;
    }

    @Override
    public void run(IProgressMonitor progressMonitor) throws InvocationTargetException, InterruptedException
    {
        // Calling the job's run directly instead of scheduling it keeps the check on this thread
        // until it finishes.
        CheckJob job = new CheckJob(this, Messages.common_lblCheckingActivityCLU, clu);
        job.run(progressMonitor);
    }
}
