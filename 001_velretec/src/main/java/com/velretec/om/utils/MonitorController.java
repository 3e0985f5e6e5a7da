/*
 * Singleton that owns the periodic SystemMonitorJob and hands CLU monitor commands to the SWT
 * display thread. The first getInstance call builds it, which schedules the job to start in 50000
 * ms; scheduleCheck later moves that run. requestMonitorStates and setMonitorActive return at
 * once, and their query or toggle task runs later on the display thread.
 */
package com.velretec.om.utils;

import com.velretec.om.commands.clu.SystemMonitorJob;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand.CommandHeader;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

public class MonitorController
{
	private static final int PORT = 1234;
	/**
	 * Shared with CluMonitorToggleTask, which appends the on/off payload to this header.
	 */
	final static CommandHeader monitorControlHeader = new CommandHeader("monitor_req_control");
	private static final String monitorControlCommand = "monitor_req_control:2";
	private static MonitorController instance;
	private static SystemMonitorJob scheduledJob;
	final static Logger logger = Logger.getLogger(MonitorController.class);
	
	private MonitorController()
	{
	    this.initScheduler();
	}
	
	public static MonitorController getInstance()
	{
		if (instance == null)
		    instance = new MonitorController();
	    return instance;
	}
	public void scheduleCheck(long time)
	{
	    // If the job is sleeping, wakeUp moves it back to waiting after the requested delay so
	    // the new schedule can take effect.
	    scheduledJob.schedule(time);
	    scheduledJob.wakeUp(time);
	}
	
	private void initScheduler()
    { 
	    scheduledJob = new SystemMonitorJob();
	    scheduledJob.setUser(false);
	    scheduledJob.schedule(50000);
    }
	
	public void requestMonitorStates()
	{
		Display.getDefault().asyncExec(new CluMonitorQueryTask(this));
	}
	
	public void setMonitorActive(CLU clu, boolean enable)
	{
		Display.getDefault().asyncExec(new CluMonitorToggleTask(this, enable, clu));
	}
}
