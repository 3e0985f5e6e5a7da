/*
 * Holds the single SystemMonitorEventsJob in a static field and starts it as a system job as soon
 * as a manager is created. getInstance creates the manager lazily under the class lock. recreate
 * always builds a new manager, which starts another job and replaces the static reference, so stop
 * and scheduleCheck then act on the newest job.
 */
package com.velretec.om.utils;

import com.velretec.om.utils.save.AppContext;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * This class contains the logic of working with the system monitor.<br>
 * Impementantion of recive events from Clu device.
 */
public class SystemMonitorJobManager
{	
	private SystemMonitorJobManager()
	{ startJob();}
    
	private static SystemMonitorJobManager instance;
	
	private static SystemMonitorEventsJob job;
	
	public static synchronized SystemMonitorJobManager getInstance()
    {
		if (instance == null)
		{
		    instance = new SystemMonitorJobManager();
		}
    	return instance;
    }
	
    public static synchronized SystemMonitorJobManager recreate()
    {
    	instance = new SystemMonitorJobManager();
    	return instance;
    }

	public void scheduleCheck(long time)
	{
		job.schedule(time);
		job.wakeUp(time);
	}
	
	private void startJob()
	{
		IHandlerService handlerService = AppContext.getWindow().getService(IHandlerService.class);
	    IWorkbenchWindow window = AppContext.getWindow();
	    
	    job = new SystemMonitorEventsJob(handlerService, window);
		
		job.setUser(false);
		job.schedule();
	}
	
	public synchronized void stop()
	{
		if (job != null)
		{
			job.cancel();
		}
	}
}
