/*
 * Body of the network test thread. It reads the command text and interval on the UI thread and
 * prepares a CluClient keyed with the project cipher. It then loops over sending the command and
 * waiting for a reply, writing counts and times into the dialog's shared fields.
 */
package com.velretec.om.dialogs;

import com.velretec.om.cipher.Cipher2;
import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicLong;

class PingTestRunnable implements Runnable {
    final PerformanceTestDialog owner;

    PingTestRunnable(PerformanceTestDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Captured once; startTests increments testRun before starting this thread, so this is the
        // number of this run.
        final int run = owner.testRun;
        final StringBuilder builder = new StringBuilder();
        // Filled by ReadInputsRunnable; syncExec waits for it, so both holders are set before they
        // are used.
        final AtomicLong interval = new AtomicLong();

        // Read the inputs from the GUI on the UI thread
        owner.getShell().getDisplay().syncExec(new ReadInputsRunnable(this, builder, interval));

        OMLCommand omlCommand = new OMLCommand(builder.toString());
        CLU clu = omlCommand.getCLU();
        try {
            String translatedCommand = OMLtoLUA.translateCommand(omlCommand, clu);
            Cipher2 cipher = new Cipher2(TreeModel.getInstance().getProjectProperties().getProjectCipherKey());
            CluClient client = new CluClient(cipher);
            client.setAddress(InetAddress.getByName(clu.getIpAddress()));
            client.setPort(1234);
            // The 2000 ms socket timeout is the value the dialog's timeout label shows.
            client.setSoTimeout(2000);

            // Runs until stopTests clears the flag or a new start begins another run.
            while (owner.testRunning && run == owner.testRun) {
                long start = System.currentTimeMillis();

                try {
                    // Counted before sending, so lost attempts are included in the total.
                    owner.sentPackets++;
                    client.sendCommand(new CLUCommand(translatedCommand));
                    client.receiveBytes();
                    long stop = System.currentTimeMillis();

                    owner.responseTimes.add((int) (stop - start));
                    owner.meanResponseTime = 0;
                    for (int time : owner.responseTimes) {
                        owner.meanResponseTime += time;
                    }
                    // The mean is recomputed from every stored time and truncated: times of 10 and
                    // 15 ms give 25 / 2 = 12.
                    owner.meanResponseTime /= owner.responseTimes.size();
                } catch (IOException e) {
                    // Any IOException from sending or receiving counts as one lost packet, and the
                    // loop continues.
                    owner.lostPackets++;
                }

                Thread.sleep(interval.get());
            }
        } catch (IncorrectCluCommandException e1) {
            e1.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // A run that ended by itself is stopped as the Finish button does, so the dialog's
            // controls are unlocked and it can be closed.
            if (owner.testRunning && run == owner.testRun) {
                // asyncExec hands stopTests to the UI thread, because it changes widgets and this
                // is a worker thread.
                owner.getShell().getDisplay().asyncExec(owner::stopTests);
            }
        }
    }
}
