/*
 * Pulls measurement files from every CLU in the model, one device after another, and then starts a
 * cloud sync. For each CLU a new CluSyncManager asks the device to generate the file, downloads
 * it, parses it into the database, deletes the local copy, moves that CLU's sync time forward and
 * reports ok or error back to the device. A failure at any stage appends an error line and moves
 * on to the next CLU. The collected text is shown in a dialog whose OK button schedules
 * CloudSyncJob. With progress display off, the cloud job is scheduled directly and runs silently.
 */
package com.velretec.om.mediameasurement.sync.job;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.TextInfoDialog;
import com.velretec.om.mediameasurement.sync.manager.CluSyncManager;
import com.velretec.om.model.CLU;
import com.velretec.om.model.service.ObjectManagerModel;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class CluSyncJob extends Job {

	private static Logger log = Logger.getLogger(CluSyncJob.class);

	/**
	 * Parent for the summary dialog; it is also passed to each manager and to the chained
	 * CloudSyncJob.
	 */
	final Shell shell;

	/**
	 * Must be set through setShowProgress before the job is scheduled to take effect.
	 */
	private boolean showProgress = true;

	public CluSyncJob(Shell shell) {
		super("Clu sync job");
		this.shell = shell;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {

		String finishMessage = "";

		for (CLU clu : ObjectManagerModel.getInstance().getAllCluList(false)) {

			CluSyncManager manager = new CluSyncManager(clu, shell);
			String response;

			// Response from CLU
			try {
				response = manager.sendStartCommand();
				// The reply must end with "ok"; null or any other text is treated as an I/O
				// failure, and the handler skips this CLU without sending a finish command.
				if (response == null || !response.endsWith(CluSyncManager.SUCCESS_RESPONSE)) {
					throw new IOException("Invalid response from CLU");
				}
			} catch (IOException e) {
				log.warn("Error while opening server for CLU " + clu.getName(), e);
				finishMessage += clu.getName() + Messages.message_errorCantDownloadFile_errorMessage;
				continue;
			}

			// Downloading file
			try {
				if (!manager.downloadMeasurementFile()) {
					throw new IOException("File doesn't exist!");
				}
			} catch (IOException e) {
				log.warn("Error while downloading file from CLU " + clu.getName(), e);
				manager.deleteFile();
				manager.sendFinishCommand(CluSyncManager.FINISH_ERROR_COMMAND);
				finishMessage += clu.getName() + Messages.message_errorCantDownloadFile_errorMessage;
				continue;
			} catch (TimeoutException e) {
				log.warn("Timeout while downloading file from CLU " + clu.getName(), e);
				manager.deleteFile();
				finishMessage += clu.getName() + Messages.message_errorCantDownloadFileTimeout_errorMessage;
				continue;
			}

			// Stays 0 unless parsing returns a count.
			int parsedMeasurment = 0;

			// Parsing file
			try {
				parsedMeasurment  = manager.parseMeasurementFile();
			} catch (Throwable e) {
				log.warn("Error while parsing file from CLU " + clu.getName(), e);
				manager.deleteFile();
				manager.sendFinishCommand(CluSyncManager.FINISH_ERROR_COMMAND);
				finishMessage += clu.getName() + Messages.message_errorParsingFileFromCLU_errorMessage;
				continue;
			}
			// Every CLU downloads to the same meas.bin path, so the file is removed before the
			// next device is handled.
			manager.deleteFile();

			// Does nothing if the file held no measurements.
			manager.updateLastSyncTime();

			manager.sendFinishCommand(CluSyncManager.FINISH_SUCCESS_COMMAND);
			// A success entry ends with the count, for example the CLU name, the success text,
			// then " 12" and a newline.
			finishMessage += clu.getName() + Messages.message_succcessParseFile_lblMessage + " " + parsedMeasurment + "\n";
		}

		if (showProgress) {
			String title = Messages.message_clusSync_lblMessage;
			String updateCloudMessage = Messages.message_clusSyncWithCloud_lblMessage;

			final TextInfoDialog dialog = new TextInfoDialog(shell, title, finishMessage, updateCloudMessage, Messages.message_clusSyncFinish_lblMessage);
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					// The cloud sync follows only if the user confirms with OK; otherwise the job
					// ends after the CLU summary.
					if (dialog.open() == IDialogConstants.OK_ID) {
						new CloudSyncJob(shell, true).schedule();
					}
				}
			});
		} else {
			// In silent mode the cloud sync always follows, also silent.
			new CloudSyncJob(shell, false).schedule();
		}
		return Status.OK_STATUS;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}
}
