/*
 * Refreshes the performance test statistics about every 300 ms while its run is current. It shows
 * the text in the dialog label through StatsLabelUpdater and overwrites networkTestStats.txt in
 * the working directory with the same text. The counters and response times it reads are updated
 * by PerformanceTestSender on another thread.
 */
package com.velretec.om.dialogs;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

class StatsUpdater implements Runnable {
    final PerformanceTestDialog dialog;

    StatsUpdater(PerformanceTestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final int run = dialog.testRun;
        while (dialog.testRunning && run == dialog.testRun) {
            try {
                int lastResponseTime = 0;
                if (!dialog.responseTimes.isEmpty()) {
                    lastResponseTime = dialog.responseTimes.get(dialog.responseTimes.size() - 1);
                }
                // With 3 lost out of 40 sent, 0.075 × 100 gives 7%. Before anything is sent, 0 / 0
                // is NaN, which the int cast turns into 0.
                int percentLoss = (int) (((float) dialog.lostPackets / dialog.sentPackets) * 100f);
                String labelText = "Total send packets: " + dialog.sentPackets + " Packet loss:" + dialog.lostPackets + " (" + percentLoss + "%)" + " Mean response time: " + dialog.meanResponseTime
                        + " [ms] Last response time: " + lastResponseTime + " [ms]";

                Shell shell = dialog.getShell();
                if (shell != null) {
                    Display display = shell.getDisplay();
                    if (display != null) {
                        display.syncExec(new StatsLabelUpdater(this, labelText));
                    }
                }
                FileUtils.writeStringToFile(new File("networkTestStats.txt"), labelText);
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
