/*
 * Lazily created singleton that owns one background CheckAliveCluJob for the workbench window. It
 * first schedules the job after the configured check-alive interval, and lets callers reschedule
 * or cancel it.
 */
package com.velretec.om.utils;

import com.velretec.om.AppSettings;
import com.velretec.om.commands.clu.CheckAliveCluJob;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.ui.IWorkbenchWindow;

public class CluTimeSyncScheduler {

	private static CluTimeSyncScheduler instance;
	private static CheckAliveCluJob timeSyncJob;

	private CluTimeSyncScheduler() {
		initJob();
	}

	public static CluTimeSyncScheduler getInstance() {
		if (instance == null) {
			instance = new CluTimeSyncScheduler();
		}
		return instance;
	}

	/**
	 * Reschedules after delay milliseconds; wakeUp makes a sleeping job take the new schedule.
	 */
	public void scheduleAt(long delay) {
		timeSyncJob.schedule(delay);
		timeSyncJob.wakeUp();
	}

	private void initJob() {
		IWorkbenchWindow win = AppContext.getWindow();
		timeSyncJob = new CheckAliveCluJob(win);

        timeSyncJob
				.setUser(false);

        // First run happens one check-alive interval after the instance is created.
        timeSyncJob.schedule(AppSettings
                .getCheckAliveInterval());

	}

	public void stop() {
		timeSyncJob.cancel();
	}
}
