/*
 * A background job that sends one monitor control request to every CLU of the project, then
 * reschedules itself 50 seconds later until it is canceled. Each run reads the CLU list and the
 * project's cipher key anew, so later project changes take effect on the next cycle. One client,
 * encrypted with that key and set to the monitor port, serves all CLUs; only its address changes
 * per CLU.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.CLUCommand.CommandHeader;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluCommandClient;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * The SystemMonitorCluJob is a job that is executed
 * every 50 sec to maintain the system monitor alive event.
 * 
 */
public class SystemMonitorCluJob extends Job {

    /**
     * Header and body of the request sent to each CLU every cycle.
     */
    private static final CommandHeader MONITOR_HEADER = new CommandHeader("monitor_req_control");
    private static final String MONITOR_REQUEST = "3";

    private static final int MONITOR_PORT = 1234;

    /**
     * Cleared by canceling(), possibly from another thread, hence volatile; false stops the next
     * reschedule but not a run already in progress.
     */
    private volatile boolean running = true;

    private static final Logger logger = Logger.getLogger(SystemMonitorCluJob.class);

    /**
     * Creates a new SystemMonitorCluJob.
     */
    public SystemMonitorCluJob() {
        super("System monitor CLU state");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor
     * )
     */
    public IStatus run(IProgressMonitor monitor) {
        try {
            List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
            ProjectProperties propertis = TreeModel.getInstance().getProjectProperties();
            CipherWrapper cipherWrapper = new CipherWrapper(propertis.getProjectCipherKey());
            CluCommandClient cluClient = new CluCommandClient(cipherWrapper);
            cluClient.setPort(MONITOR_PORT);
            for (TreeObject cluObject : cluList) {
                CLU clu = (CLU) cluObject.getSpecificObject();
                try {
                    // Name resolution failures are IOExceptions too, so an unresolvable address is
                    // logged and skipped like a send failure.
                    cluClient.setAddress(InetAddress.getByName(clu.getIpAddress()));
                    cluClient
                            .sendCommand(new CLUCommand(MONITOR_HEADER, MONITOR_REQUEST));
                } catch (IOException e) {
                    logger.error(
                            "Error while sending query to the CLU, to maintain the system monitor",
                            e);
                    // A failing CLU is skipped, so the remaining CLUs still get their request
                    // this cycle. The finally block still reschedules.
                    continue;
                }
            }
        } finally {
            // The reschedule sits in finally, so even an unchecked exception from the model or
            // client keeps the cycle going, although that run then ends with the exception instead
            // of OK.
            if (running) {
                this.schedule(50000); // 50 sec
            }
        }
        return Status.OK_STATUS;
    }

    @Override
    public void canceling() {
        running = false;
    }
}
