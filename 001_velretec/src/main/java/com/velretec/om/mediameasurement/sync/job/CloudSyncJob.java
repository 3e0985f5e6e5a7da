/*
 * Runs one full exchange with the measurement cloud as an Eclipse background job. It confirms or
 * obtains a project id, uploads local measurements newer than the last sync and stores what the
 * cloud sends back, then fetches the cloud's module map. From that map it builds and sends the
 * values the cloud lacks, marks local rows as sent and records a new sync time. Each step needs
 * the result of the one before it. Any failure logs the error, shows the error dialog when
 * progress display is on, and returns CANCEL_STATUS without writing the sync time.
 */
package com.velretec.om.mediameasurement.sync.job;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.TextInfoDialog;
import com.velretec.om.mediameasurement.db.DataService;
import com.velretec.om.mediameasurement.db.DatabaseWrapper;
import com.velretec.om.mediameasurement.sync.exception.CloudException;
import com.velretec.om.mediameasurement.sync.manager.CloudSyncManager;
import com.velretec.om.mediameasurement.sync.model.Request;
import com.velretec.om.mediameasurement.sync.model.SyncModel;
import com.velretec.om.mediameasurement.sync.model.SyncRequest;
import com.velretec.om.mediameasurement.util.SyncUtils;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class CloudSyncJob extends Job {

	private static Logger log = Logger.getLogger(CloudSyncJob.class);

	private final Shell shell;
	/**
	 * When false, showFinishDialog returns at once, so the job runs without any dialog, including
	 * on errors.
	 */
	private boolean showProgress = true;

	public CloudSyncJob(Shell shell, boolean showProgress) {
		super("Cloud sync job");
		this.shell = shell;
		this.showProgress = showProgress;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {

		// Read once and handed to the manager, which uses it as the lower time bound for the
		// upload and in every request body.
		long lastSync = DataService.getSyncTime();
		// 15 minutes before the calculated start time
		long lastMeasurementTime = SyncUtils.calculateStartTime2() - 900000L;
		CloudSyncManager manager = new CloudSyncManager(lastSync);

		// validateId may create and store a new project id; false means the cloud could not be
		// reached or no id could be obtained.
		if (!manager.validateId()) {
			showFinishDialog(Messages.message_errorSynchronization_messageError);
			return Status.CANCEL_STATUS;
		}

		List<SyncModel> response;
		try {
			response = manager.getValuesFromCloud();
			// Null here means the cloud answered 200 with an empty body.
			if (response == null) {
				showFinishDialog(Messages.message_errorSynchronization_messageError);
				return Status.CANCEL_STATUS;
			}
		} catch (Exception e) {
			log.error("Error while sending init header to OM ", e);
			showFinishDialog(Messages.message_errorSynchronization_messageError);
			return Status.CANCEL_STATUS;
		}

		// Saves the returned measurements locally and creates any module that is not known yet.
		manager.updateDatabase(response);
		List<SyncModel> measurments;
		Request<SyncRequest> updateModel;
		try {
			measurments = manager.getValuesMap();
			if (measurments == null) {
				showFinishDialog(Messages.message_errorSynchronization_messageError);
				return Status.CANCEL_STATUS;
			}
		} catch (IOException | CloudException e) {
			log.error("Error while getting header from cloud ", e);
			showFinishDialog(Messages.message_errorSynchronization_messageError);
			return Status.CANCEL_STATUS;
		}

		try {
			// prepareUpdateModel also records the cutoff time that markMeasurementsAsSent uses, so
			// it has to run before that call.
			updateModel = manager.prepareUpdateModel(measurments);
		} catch (Exception e) {
			log.error("Unexpected error while creating update model", e);
			showFinishDialog(Messages.message_errorSynchronization_messageError);
			return Status.CANCEL_STATUS;
		}

		try {
			manager.putValues(updateModel);
		} catch (IOException | CloudException e) {
			log.error("Error while updating cloud ", e);
			showFinishDialog(Messages.message_errorSynchronization_messageError);
			return Status.CANCEL_STATUS;
		}

		// Rows are marked as sent only after putValues has succeeded, so a failed upload leaves
		// them eligible for the next run.
		manager.markMeasurementsAsSent();
		DataService.updateSetting(DatabaseWrapper.LAST_CLOUD_SYNC, String.valueOf(lastMeasurementTime));

		showFinishDialog(Messages.message_synchronizationWithCloudCompleted_lblMessage);

		return Status.OK_STATUS;
	}

	/**
	 * The dialog is built on the job thread and opened on the UI thread through syncExec, which
	 * blocks the job until the user closes it.
	 */
	private void showFinishDialog(String message) {
		if (!showProgress) {
			return;
		}
		final TextInfoDialog dialog = new TextInfoDialog(shell, "", message, "", Messages.message_synchronizationfinished_lblMessage);
		dialog.setPlainLabel(true);
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				dialog.open();
			}
		});
	}
}
