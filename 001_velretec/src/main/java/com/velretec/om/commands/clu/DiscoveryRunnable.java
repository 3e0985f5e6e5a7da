/*
 * Adapts a CluDiscoveryJob to JFace's IRunnableWithProgress so a progress dialog can run
 * discovery. run passes the dialog's monitor straight to the job and lets its exceptions through.
 */
package com.velretec.om.commands.clu;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class DiscoveryRunnable implements IRunnableWithProgress {
    final DiscoveryCommand owner;
    private final CluDiscoveryJob discovery;

    DiscoveryRunnable(final DiscoveryCommand owner, final CluDiscoveryJob discovery) {
        this.owner = owner;
        this.discovery = discovery;
    }

    @Override
    public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        discovery.run(monitor);
    }
}
