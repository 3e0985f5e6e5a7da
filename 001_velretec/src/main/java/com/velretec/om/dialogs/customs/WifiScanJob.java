/*
 * Background job holding the scan listener that scheduled it. Its run method returns OK at once,
 * so the scanning itself happens in the listener.
 */
package com.velretec.om.dialogs.customs;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

class WifiScanJob extends Job
{
    final WifiScanListener listener;

    WifiScanJob(WifiScanListener listener, String name)
    {
        super(name);
        this.listener = listener;
    }

    protected IStatus run(IProgressMonitor monitor)
    {
        return Status.OK_STATUS;
    }
}
