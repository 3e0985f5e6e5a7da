/*
 * Background job that sends every CLU in the project a checkAlive() command and keeps each CLU's
 * active and emergency flags in line with the reply. Each pass builds one encrypted client and
 * points it at each CLU in turn, setting the address and the encryption flag from project
 * properties. When a flag changes, the navigation tree is refreshed asynchronously on the UI
 * thread. Each pass schedules the next after the configured delay. After a cancel, the next run
 * skips the pass and so stops rescheduling.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

public class CheckAliveCluJob extends Job {

	public static final String CHECK_ALIVE_COMMAND = "checkAlive()";
	public static final String TRUE_RESPONSE = "true";
	public static final String EMERGENCY_RESPONSE = "emergency";
	private volatile boolean running = true;
	private static final Logger logger = Logger.getLogger(CheckAliveCluJob.class);
	private static final int TIMEOUT_MS = 2000;

	public CheckAliveCluJob(IWorkbenchWindow window) {
		super(Messages.common_lblCheckaliveCLU);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {

		if (running) {
			checkAllClus();
		}

		return Status.OK_STATUS;

	}

	private void checkAllClus() {
		CluClient client = null;
		try {
			List<TreeObject> cluObjectList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);

			final ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();

			Cipher2 cipher = new Cipher2(projectProperties.getProjectCipherKey());

			client = new CluClient(cipher);
			client.setPort(1234);
			client.setSoTimeout(TIMEOUT_MS);

			for (TreeObject cluObject : cluObjectList) {

				boolean checkSuceess = true;
				// Each CLU gets up to three attempts; a timeout or IO error uses one attempt, and
				// any reply ends the loop.
				int tries = 3;

				CLU clu = (CLU) cluObject.getSpecificObject();

				// CLUs busy sending configuration are left out of this pass, and their flags stay
				// as they are.
				if (clu.isSendingConfiguration()) {
					continue;
				}

				while (tries > 0) {
					checkSuceess = true;
					try {
						client.setAddress(InetAddress.getByName(clu.getIpAddress()));
						client.setEncrypted(projectProperties.isEncyptedClu(clu.getIpAddress()));

						CLUCommand command = new CLUCommand(CHECK_ALIVE_COMMAND);
						client.sendCommand(command);
						String response = client.receiveReplyText().trim();
						// A reply with four or more colon-separated fields is cut down to its
						// fourth field; for example a:b:c:true becomes true.
						if (response.split(":").length >= 4) {
							response = response.split(":")[3];
						}

						// The serial number in hex or true means running normally, emergency means
						// emergency mode, and anything else marks the CLU inactive. The tree is
						// refreshed only when a flag actually changes.
						if (response.equals(clu.getSerialNumberHex()) || response.equals(TRUE_RESPONSE)) {
							if (!clu.isActive() || clu.isEmergencyMode()) {
								clu.setActive(true);
								clu.setEmergencyMode(false);

								refreshTree();
							}
						} else if (response.equals(EMERGENCY_RESPONSE)) {
							if (!clu.isActive() || !clu.isEmergencyMode()) {
								clu.setActive(true);
								clu.setEmergencyMode(true);

								refreshTree();
							}
						} else {
							if ((!response.equals(clu.getSerialNumberHex()) || !response.equals(TRUE_RESPONSE)) && clu.isActive()) {
								clu.setActive(false);

								refreshTree();
							}
						}
						break;
					} catch (SocketTimeoutException tim) {
						checkSuceess = false;
					} catch (IOException ioe) {
						logger.warn("Error while checking alive CLU in cycle job. ", ioe);
						checkSuceess = false;
					}
					tries--;
				}

				// All three attempts failed, so an active CLU is marked inactive.
				if (!checkSuceess) {
					if (clu.isActive()) {
						clu.setActive(false);

						refreshTree();
					}
				}
			}
		} finally {
			// Each pass closes its client's socket. Rescheduled in finally so that an exception
			// during the pass does not stop polling.
			if (client != null) {
				client.close();
			}
			this.schedule(AppPaths.getCheckAliveDelay());
		}
	}

	private void refreshTree() {
		Display.getDefault().asyncExec(new RefreshTreeTask(this));
	}

	@Override
	protected void canceling() {
		logger.info("CheckAliveCluJob cancelled.");
		running = false;
	}
}
