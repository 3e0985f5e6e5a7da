/*
 * Runs on the UI thread through syncExec. It copies the command text from the status label into
 * the builder and the spinner's interval in milliseconds into the AtomicLong for the calling
 * PingTestRunnable.
 */
package com.velretec.om.dialogs;

import java.util.concurrent.atomic.AtomicLong;

class ReadInputsRunnable implements Runnable {
    private final StringBuilder builder;
    private final AtomicLong interval;
    final PingTestRunnable parent;

    ReadInputsRunnable(PingTestRunnable parent, StringBuilder builder, AtomicLong interval) {
        this.parent = parent;
        this.builder = builder;
        this.interval = interval;
    }

    @Override
    public void run() {
        builder.append(parent.owner.statusLabel.getText());
        interval.set(parent.owner.intervalSpinner.getSelection());
    }
}
