package com.velretec.om.utils;

import com.velretec.om.commands.clu.SystemMonitorCluJob;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

public class MonitorRequestManager {

    private static final int CONTROL_PORT = 1234;
    final static CLUCommand.CommandHeader MONITOR_REQ_HEADER = new CLUCommand.CommandHeader("monitor_req_control");
    private static final String MONITOR_REQ_COMMAND = "monitor_req_control:2";

    private static MonitorRequestManager instance;
    private static SystemMonitorCluJob job;

    final static Logger logger = Logger.getLogger(MonitorRequestManager.class);

    private MonitorRequestManager() {
        initJob();
    }

    /**
     * Method used to get instance of the class.
     */
    public static MonitorRequestManager getInstance() {
        if(instance == null) {
            instance = new MonitorRequestManager();
        }
        return instance;
    }

    /**
     * Method used to reschedule
     */
    public void reschedule(long delay) {
        job.schedule(delay);
        job.wakeUp(delay);
    }

    /**
     * Called to initialise the job.
     */
    private void initJob() {
        job = new SystemMonitorCluJob();
        job.setUser(false);
        job.schedule(50000L);
    }

    /**
     * Asynchronously asks all CLUs for the state of their monitors.
     */
    public void requestMonitorStatus() {
        Display.getDefault().asyncExec(new MonitorStatusQueryTask(this));
    }

    /**
     * Change state of the monitor.
     */
    public void setMonitorState(CLU clu, boolean enable) {
        Display.getDefault().asyncExec(new MonitorStateChangeTask(this, enable, clu));
    }
}
