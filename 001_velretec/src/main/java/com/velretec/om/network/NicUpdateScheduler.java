package com.velretec.om.network;

import org.apache.log4j.Logger;

/**
 * Singleton responsible for updating local IP address. The update is simply performed periodically with a low
 * frequency.
 */
public class NicUpdateScheduler
{
    private final static Logger log = Logger.getLogger(NicUpdateScheduler.class);
    private final static int UPDATE_INTERVAL_MS = 5000;
    private static NicUpdateScheduler instance;

    private NicUpdater updater = new NicUpdater();

    /**
     * Not a user job, so Eclipse runs it as a background job and does not treat it as started by
     * the user.
     */
    private NicUpdateScheduler()
    {
        updater.setUser(false);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized NicUpdateScheduler getInstance()
    {
        if (instance == null)
        {
            instance = new NicUpdateScheduler();
        }
        return instance;
    }

    public void start()
    {
        updater.schedule(UPDATE_INTERVAL_MS);
        // wakeUp ends the 5000 ms delay of the job that was just scheduled, so the first address
        // check runs right away.
        updater.wakeUp();
    }

    public void stop()
    {
        updater.cancel();
    }
}
