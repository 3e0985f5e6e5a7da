/*
 * Background loop for CloudConnectionManager that waits one second at start, then calls
 * checkConnection every five seconds while pollingEnabled is set.
 */
package com.velretec.vb.clu;

class PollingRunnable implements Runnable {

    final CloudConnectionManager manager;

    PollingRunnable(CloudConnectionManager cloudConnectionManager) {
        this.manager = cloudConnectionManager;
    }

    @Override
    public void run() {
        // first launch delay
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        // Both manager fields are read on every pass. Setting pollingThread to null ends the loop,
        // while clearing pollingEnabled only skips the checks.
        while (this.manager.pollingThread != null && !this.manager.pollingThread.isInterrupted()) {
            // runs the periodic check while it is enabled
            if (this.manager.pollingEnabled) {
                this.manager.checkConnection();
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
            }
        }
    }
}
