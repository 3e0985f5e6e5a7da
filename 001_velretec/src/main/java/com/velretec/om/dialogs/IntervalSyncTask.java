/*
 * Runs on the SWT UI thread through syncExec, copying the result label text and the interval
 * spinner value into holders that the sending thread reads once syncExec returns.
 */
package com.velretec.om.dialogs;

import java.util.concurrent.atomic.AtomicLong;

class IntervalSyncTask implements Runnable {
    final PerformanceTestSender parent;
    private final StringBuilder textBuilder;
    private final AtomicLong intervalHolder;

    IntervalSyncTask(PerformanceTestSender parent, StringBuilder textBuilder, AtomicLong intervalHolder) {
        this.parent = parent;
        this.textBuilder = textBuilder;
        this.intervalHolder = intervalHolder;
    }

    @Override
    public void run() {
        textBuilder.append(parent.dialog.resultLabel.getText());
        intervalHolder.set(parent.dialog.intervalSpinner.getSelection());
    }
}
