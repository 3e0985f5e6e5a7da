/*
 * Holds the timestamp argument for a method call. A text field shows the time, and a
 * self-rescheduling TimestampTickRunnable keeps updating both the field and timestamp until
 * TimestampMouseListener clears autoRefresh. getTimestamp returns milliseconds since the epoch.
 */
package com.velretec.om.dialogs.featureeditor;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.velretec.om.utils.widgets.WidgetFactory;

/**
 * Composite showing a timestamp that keeps refreshing until the user picks one.
 */
public class TimestampComposite extends Composite {
    /**
     * Delay between refresh ticks, in milliseconds.
     */
    static final int REFRESH_INTERVAL_MS = 500;

    long timestamp;
    /**
     * Cleared on the first press on the text field; after that, ticks no longer overwrite
     * timestamp.
     */
    boolean autoRefresh = true;
    final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy");
    final MethodInvokeComposite owner;

    public TimestampComposite(MethodInvokeComposite methodInvokeComposite, Composite parent, long timestamp) {
        super(parent, SWT.NONE);
        owner = methodInvokeComposite;
        this.timestamp = timestamp;
        GridLayout layout = WidgetFactory.createZeroSpacingLayout(2, false);
        layout.horizontalSpacing = 5;
        setLayout(layout);
        setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, true));

        final Text text = WidgetFactory.createText(this, "", true);
        // The text starts at the current time rather than at the constructor's timestamp.
        text.setText(format.format(new Date(System.currentTimeMillis())));
        text.addMouseListener(new TimestampMouseListener(this, parent, text));
        TimestampTickRunnable tickRunnable = new TimestampTickRunnable(this, text);
        getDisplay().timerExec(REFRESH_INTERVAL_MS, tickRunnable);
    }

    public long getTimestamp() {
        return timestamp;
    }
}
