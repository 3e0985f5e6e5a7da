/*
 * Recurring job that sends each CLU in the project a monitor_req_control command with the value 3
 * on port 1234. It uses one client built from the project cipher key and reads no reply. Each
 * round schedules the next, and a cancel clears the running flag so the finally block no longer
 * reschedules.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.cipher.Cipher2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.CLUCommand.CommandHeader;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class SystemMonitorJob extends Job {

	private static final CommandHeader MONITOR_CONTROL_HEADER = new CommandHeader("monitor_req_control");
	private static final String MONITOR_QUERY_VALUE = "3";
	private static final int MONITOR_PORT = 1234;

	/**
	 * Set by canceling, which may run on another thread, and read in run's finally block.
	 */
	private volatile boolean running = true;

	private static final Logger logger = Logger.getLogger(SystemMonitorJob.class);

	public SystemMonitorJob() {
		super("System monitor CLU state");
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {

		try {
			List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);

			final ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();

			Cipher2 cipher = new Cipher2(projectProperties.getProjectCipherKey());

			CluClient client = new CluClient(cipher);
			client.setPort(MONITOR_PORT);

			for (TreeObject cluObject : cluObjectList) {
				CLU clu = (CLU) cluObject.getSpecificObject();
				// A send failure is logged, and the remaining CLUs are still served
				// for this round.
				try {
					// A host name that cannot be resolved raises an IOException subclass here and
					// is handled the same way as a send failure.
					client.setAddress(InetAddress.getByName(clu.getIpAddress()));

					CLUCommand command = new CLUCommand(MONITOR_CONTROL_HEADER, MONITOR_QUERY_VALUE);
					client.sendCommand(command);
				} catch (IOException ex) {
					logger.error("Error while sending query to the CLU, to maintain the system monitor", ex);
					continue;
				}
			}
		} finally {
			// Runs even after a failure, so a failed round still schedules the next one
			// unless the job was canceled.
			if (running) {
				// The delay is in milliseconds, so the next round starts about 50 seconds after
				// this one ends.
				schedule(50000);
			}
		}

		return Status.OK_STATUS;
	}

	@Override
	public void canceling() {
		this.running = false;
	}

}
