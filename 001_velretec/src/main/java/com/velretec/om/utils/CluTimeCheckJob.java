/*
 * Background job that compares each CLU's clock with the local clock. When any CLU is off by a
 * minute or more, it asks the user on the UI thread and then writes the local time to those CLUs.
 */
package com.velretec.om.utils;

import com.velretec.om.model.CLU;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

class CluTimeCheckJob extends Job {

    boolean userConfirmed;
    final CluTimeSync owner;

	CluTimeCheckJob(CluTimeSync owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {

		try {

			List<CLU> outdatedClu = new ArrayList<>();

			for (CLU clu : owner.clus) {

				// Local time in seconds, in the format this CLU reads (UNIX or local epoch);
				// readCluTime asks the device itself.
				long currentOmTime = owner.getCurrentCluTime(clu);
				long currentCluTime = owner.readCluTime(clu);

                CluTimeSync.log
						.info("OM UTC time: " + CluTimeSync.utcFormat.format(new Date(currentOmTime * 1000)));
                CluTimeSync.log.info("CLU UTC time: "
						+ CluTimeSync.utcFormat.format(new Date(currentCluTime * 1000)));

				// readCluTime returns 0 on any failure, so an unreadable CLU is skipped rather
				// than marked outdated.
				if (currentCluTime == 0) {
					continue;

				}
				long diff = currentOmTime - currentCluTime;
				// Tolerance is under 60 seconds either way: local 1000 and CLU 930 give diff 70,
				// which is outdated, while diff 59 is not.
				if (diff >= 60 || diff <= -60) {
					outdatedClu.add(clu);
				}
			}

            if (outdatedClu.size() > 0) {

				// Blocks until the dialog closes; the runnable stores the answer in userConfirmed,
				// which is read just below.
				Display.getDefault().syncExec(new OutdatedTimeDialogRunnable(this));

                if (userConfirmed) {
					for (CLU outClu : outdatedClu) {
						owner.writeCluTime(outClu);
					}
				}
			}

			return Status.OK_STATUS;

		} catch (Throwable e) {
			// Any failure ends the job with a cancel status, and no CLU is written after it.
			CluTimeSync.log.error(e.getMessage(), e);
			return Status.CANCEL_STATUS;
		}
	}
}
