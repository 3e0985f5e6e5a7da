/*
 * The first getInstance lazily creates one CheckAliveCluJob for the workbench window as a system
 * job and schedules it after the configured check-alive delay. Later calls reschedule or cancel
 * that same job.
 */
package com.velretec.om.utils;

import com.velretec.om.AppPaths;
import com.velretec.om.commands.clu.CheckAliveCluJob;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.ui.IWorkbenchWindow;

public class CluTimeJobScheduler {

	private static CluTimeJobScheduler instance;

	/**
	 * Static, so every call acts on the job made by the first getInstance.
	 */
	private static CheckAliveCluJob job;

	private CluTimeJobScheduler() {
		initialize();
	}

	public static synchronized CluTimeJobScheduler getInstance() {
		if (instance == null) {
			instance = new CluTimeJobScheduler();
		}
		return instance;
	}

	public void scheduleWakeUp(long timeInMiliseconds) {

		job.schedule(timeInMiliseconds);
		job.wakeUp();
	}
	
	private void initialize() {
		IWorkbenchWindow window = AppContext.getWorkbenchWindow();
		job = new CheckAliveCluJob(window);
		job.setUser(false);
		job.schedule(AppPaths.getCheckAliveDelay());
	}

	public void stop() {
		job.cancel();
	}

}
