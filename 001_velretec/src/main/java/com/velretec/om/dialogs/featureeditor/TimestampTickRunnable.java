/*
 * One refresh tick of a TimestampComposite. It re-registers itself with the display timer every
 * 500 ms, and the chain ends only once the text widget is disposed.
 */
package com.velretec.om.dialogs.featureeditor;

import java.util.Date;

import org.eclipse.swt.widgets.Text;

class TimestampTickRunnable implements Runnable {
    final TimestampComposite owner;
    private final Text text;

    TimestampTickRunnable(TimestampComposite timestampComposite, Text text) {
        owner = timestampComposite;
        this.text = text;
    }

    @Override
    public void run() {
        if (text.isDisposed()) {
            return;
        }
        if (owner.autoRefresh) {
            owner.timestamp = new Date().getTime();
            text.setText(owner.format.format(new Date(owner.timestamp)));
        }
        // The tick is rescheduled even while auto refresh is off, so the timer keeps running
        // without changing anything.
        owner.getDisplay().timerExec(TimestampComposite.REFRESH_INTERVAL_MS, this);
    }
}
