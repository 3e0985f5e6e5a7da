/*
 * Eclipse Job whose body runs one CLU activity check: it starts a task on the monitor, delegates
 * to CluActivityChecker.checkActive, then marks the task done and always reports OK.
 */
package com.velretec.om.network;

import com.velretec.om.model.CLU;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

class CheckJob extends Job
{
    final ActivityCheckProgress owner;
    private final CLU clu;

    CheckJob(ActivityCheckProgress owner, String name, CLU clu)
    {
        super(name);
        this.owner = owner;
        this.clu = clu;
    }

    protected IStatus run(IProgressMonitor progressMonitor)
    {
        // Total work equals the 20000 ms socket timeout, the same unit ProgressAnimation receives.
        progressMonitor.beginTask(super.getName(), CluClient.SOCKET_TIMEOUT_MS);
        // A non-null monitor makes checkActive take its direct path instead of opening another
        // dialog.
        CluActivityChecker.checkActive(clu, progressMonitor);
        progressMonitor.done();
        return Status.OK_STATUS;
    }
}
