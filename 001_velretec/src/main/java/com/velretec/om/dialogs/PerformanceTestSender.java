/*
 * Sends one converted command to a CLU over and over on a background thread and records response
 * statistics in the dialog's shared fields. It first reads the command text and send interval on
 * the UI thread, converts the text to Lua, then times each request and response until the run is
 * stopped or replaced. StatsUpdater reads the counters and mean that this loop writes.
 */
package com.velretec.om.dialogs;

import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicLong;

class PerformanceTestSender implements Runnable {
    final PerformanceTestDialog dialog;

    PerformanceTestSender(PerformanceTestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Keeping the run number lets a thread from an earlier run see that testRun has moved on
        // and end, instead of sending alongside the new run.
        final int run = dialog.testRun;
        final StringBuilder sb = new StringBuilder();
        final AtomicLong intervalAtomic = new AtomicLong();
        // Widgets may only be read on the UI thread, so syncExec blocks until IntervalSyncTask has
        // filled sb and intervalAtomic.
        dialog.getShell().getDisplay().syncExec(new IntervalSyncTask(this, sb, intervalAtomic));

        OMLCommand command = new OMLCommand(sb.toString());
        CLU clu = command.getCLU();
        try {
            String luaCode = OMLtoLUA.convert(command, clu);

            CipherKey projectCypherKey = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
            CluCommandClient client = new CluCommandClient(new CipherWrapper(projectCypherKey));
            client.setAddress(InetAddress.getByName(clu.getIpAddress()));
            client.setPort(1234);
            client.setTimeout(2000);
            while (dialog.testRunning && run == dialog.testRun) {
                long startTime = System.currentTimeMillis();
                try {
                    dialog.sentPackets++;
                    client.sendCommand(new CLUCommand(luaCode));
                    client.receiveResponseBytes();
                    long responseTime = System.currentTimeMillis() - startTime;
                    dialog.responseTimes.add((int) responseTime);
                    // The mean is recomputed over every stored time after each success; times of
                    // 10, 20 and 45 give 75 / 3 = 25.
                    dialog.meanResponseTime = 0;
                    for (int rt : dialog.responseTimes) {
                        dialog.meanResponseTime += rt;
                    }
                    dialog.meanResponseTime /= dialog.responseTimes.size();
                } catch (IOException e) {
                    // A failed send or receive counts as lost but does not end the loop, and the
                    // sleep still follows.
                    dialog.lostPackets++;
                }
                Thread.sleep(intervalAtomic.get());
            }
        } catch (IncorrectCluCommandException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // A run that ended by itself is stopped as the Finish button does, so the dialog's
            // controls are unlocked and it can be closed.
            if (dialog.testRunning && run == dialog.testRun) {
                dialog.getShell().getDisplay().asyncExec(dialog::stopTests);
            }
        }
    }
}
