package com.velretec.om.utils;

import com.velretec.om.utils.save.AppContext;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;

public class SystemMonitorJobHolder {

    private static SystemMonitorJobHolder instance;
    private static SystemMonitorListenerJob job;

    private SystemMonitorJobHolder() {
        initJob();
    }

    /**
     * @return instance of the class.
     */
    public static SystemMonitorJobHolder getInstance() {
        if(instance == null) {
            instance = new SystemMonitorJobHolder();
        }
        return instance;
    }

    /**
     * Creates a new holder, which starts a new listener job.
     *
     * @return new instance of the listener job holder.
     */
    public static SystemMonitorJobHolder recreate() {
        instance = new SystemMonitorJobHolder();
        return instance;
    }

    /**
     * Reschedules the listener job.
     */
    public void reschedule(long delay) {
        job.schedule(delay);
        job.wakeUp(delay);
    }

    /**
     * Init a new listener job.
     */
    private void initJob() {
        IHandlerService handlerService = (IHandlerService) AppContext.getWindow().getService(IHandlerService.class);
        IWorkbenchWindow window = AppContext.getWindow();
        job = new SystemMonitorListenerJob(handlerService, window);
        job.setUser(false);
        job.schedule();
    }

    /**
     * Cancel listener
     */
    public void cancelJob() {
        if(job != null) {
            job.cancel();
        }
    }
}
