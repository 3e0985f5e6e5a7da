/*
 * Background Eclipse job that polls the local network interface address. Each run reads the
 * current address, stores it in the network context when it differs from the stored one, and
 * reschedules itself five seconds later. Canceling clears a volatile flag, so the next run neither
 * updates nor reschedules, which ends the loop. A changed address triggers project
 * reinitialization on the UI thread.
 */
package com.velretec.om.network;

import com.velretec.om.ProjectInitializer;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.core.network.INetworkContext;
import com.velretec.om.utils.NetworkUtils;

import java.net.InetAddress;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * Helper class responsible for updating local address. Scheduling of updates is delegated to {@link NicUpdateScheduler}
 */
class NicUpdater extends Job
{
    private final static Logger log = Logger.getLogger(NicUpdater.class);
    private final static String JOB_NAME = "NIC updater";

    private volatile boolean running = true;

    public NicUpdater()
    {
        super(JOB_NAME);
    }

    @Override
    protected IStatus run(IProgressMonitor progressMonitor)
    {
        if (running)
        {
            updateLocalAddress(NetworkUtils.getLocalInetAddress());
            // Rescheduling from inside run keeps the loop going without an external timer; this
            // delay is a literal, separate from the scheduler's interval constant.
            schedule(5000L);
        }
        return Status.OK_STATUS;
    }

    @Override
    protected void canceling()
    {
        running = false;
    }

    private void updateLocalAddress(final InetAddress address)
    {
        INetworkContext networkContext = CluAppContext.getInstance().getNetwork();
        // Objects.equals accepts null on either side, so losing the interface (a null address)
        // counts as a change and is stored; a missing network context skips the update entirely.
        if (networkContext != null && !Objects.equals(networkContext.getLocalAddress(), address))
        {
            networkContext.setLocalAddress(address);

            // Notify about local address change
            Display.getDefault().asyncExec(ProjectInitializer::initialize);
        }
    }

}
