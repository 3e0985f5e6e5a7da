/*
 * Background loop that waits one second, then calls owner.refresh every five seconds while the
 * view's refreshing flag is set. Interrupts during sleep are ignored.
 */
package com.velretec.vb.simulator;

import com.velretec.vb.clu.DiagramView;

public class RefreshLoop implements Runnable {
    final DiagramView owner;

    public RefreshLoop(DiagramView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            // Do nothing.
        }
        // The loop ends once owner.thread is null or is found interrupted at this check.
        while (owner.thread != null && !owner.thread.isInterrupted()) {
            if (owner.refreshing)
                owner.refresh();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // Do nothing.
            }
        }
    }
}
