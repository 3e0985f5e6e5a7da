/*
 * Modeless test window that repeatedly sends one chosen command to a CLU and shows counters. The
 * monitor and invoke buttons open a CommandPickerDialog, and its selection becomes the statusLabel
 * text, which enables Start. Start resets the counters, locks the inputs and launches two threads
 * that share this dialog's package-visible fields: PingTestRunnable writes the counters, and
 * StatsUpdater runs alongside it. Finish, or the ping thread ending by itself, calls stopTests;
 * while a run is active the window refuses to close.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ui.WidgetFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.DeviceData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class PerformanceTestDialog extends Dialog implements SelectionListener {

    Label statusLabel;
    Label statsLabel;
    private Label timeLabel;
    private Button startButton;
    Spinner intervalSpinner;

    /**
     * Set by startTests and cleared by stopTests; the worker threads poll it and
     * canHandleShellCloseEvent reads it.
     */
    boolean testRunning;
    // Counts the starts: a run's threads end once it changes, even if a new start sets testRunning again.
    int testRun;
    long lostPackets;
    long sentPackets;
    long meanResponseTime;
    private Button monitorButton;
    private Button invokeButton;

    /**
     * Holds every successful round-trip time in ms for the current run; it is cleared on start and
     * averaged after each reply.
     */
    final List<Integer> responseTimes = new LinkedList<Integer>();

    public PerformanceTestDialog(Shell shell) {
        super(shell);
        testRunning = false;
        lostPackets = 0;
        sentPackets = 0;
        meanResponseTime = 0;
        // setShellStyle is overridden below to apply SWT.TITLE whatever value it gets, so these
        // flags do not reach the shell.
        setShellStyle(SWT.SHELL_TRIM | SWT.BORDER);
        // open() returns at once instead of waiting for the window to close.
        setBlockOnOpen(false);

        final DeviceData deviceData = new DeviceData();
        deviceData.tracking = true;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
    }

    @Override
    protected Control createContents(Composite parent) {
        getShell().setText("Performance Test");
        // The controls are added to parent before the superclass builds its own contents there.
        createControls(parent);
        return super.createContents(parent);
    }

    private void createControls(Composite parent) {

        final Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new GridLayout(1, false));
        container.setLayoutData(new GridData(GridData.FILL_BOTH));

        monitorButton = new Button(container, SWT.BORDER);
        monitorButton.setText(Messages.message_setFeatureToMonitor_lblMessage);
        monitorButton.addSelectionListener(this);

        invokeButton = new Button(container, SWT.BORDER);
        invokeButton.setText(Messages.message_setFeatureToInvoke_lblMessage);
        invokeButton.addSelectionListener(this);

        statusLabel = new Label(container, SWT.BORDER);
        statusLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        statusLabel.setText("");

        statsLabel = new Label(container, SWT.BORDER);
        statsLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        statsLabel.setText("Total send packets: " + sentPackets + " " + "Packet loss:" + lostPackets + " (0%)" + " " + "Mean response time: " + meanResponseTime + " [ms] " + "Last response time: 0 [ms]            ");
        timeLabel = new Label(container, SWT.BORDER);
        timeLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        timeLabel.setText("");

        // interval composite
        Composite intervalComposite = new Composite(container, SWT.NONE);
        intervalComposite.setLayout(WidgetFactory.createCompactGridLayout(2, false));
        intervalComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        WidgetFactory.createLabel(intervalComposite, "Interval [ms]: ");
        intervalSpinner = new Spinner(intervalComposite, SWT.NONE);
        intervalSpinner.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Selection 1000 ms, range 1 to 999999, no decimal digits, step and page step 100.
        intervalSpinner.setValues(1000, 1, 999999, 0, 100, 100);
        final Label timeoutLabel = new Label(container, SWT.BORDER);
        timeoutLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        timeoutLabel.setText("Timeout: 2000 [ms]");

        startButton = new Button(container, SWT.BORDER);
        startButton.setText(Messages.message_startTests_lblMessage);
        // Stays disabled until a command has been picked in widgetSelected.
        startButton.setEnabled(false);
        startButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                if (!testRunning) {
                    startTests();
                } else {
                    stopTests();
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
    }

    final void startTests() {
        startButton.setText(Messages.message_finishTests_lblMessage);
        testRunning = true;
        testRun++;
        sentPackets = 0;
        lostPackets = 0;
        responseTimes.clear();
        monitorButton.setEnabled(false);
        invokeButton.setEnabled(false);
        intervalSpinner.setEnabled(false);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        timeLabel.setText(Messages.message_testsStartTime_lblMessage + sdf.format(new Date()));
        // The same two runnable instances serve every start. A thread from an earlier run stops at
        // its next loop check because testRun has moved on.
        new Thread(monitorRunnable, "NetworkPerformanceTestThread").start();
        new Thread(statsRunnable, "UpdateStatsThread").start();
    }

    final void stopTests() {

        startButton.setText(Messages.message_startTests_lblMessage);
        // Only the flag is cleared here; the ping thread notices it after its current send and
        // pause.
        testRunning = false;
        monitorButton.setEnabled(true);
        invokeButton.setEnabled(true);
        intervalSpinner.setEnabled(true);

    }

    @Override
    protected void setShellStyle(int newShellStyle) {
        super.setShellStyle(SWT.TITLE);
    }

    protected boolean canHandleShellCloseEvent() {
        // While a run is active this returns false, so JFace ignores the shell close request.
        return testRunning ? false : true;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // One listener serves both buttons; the source widget decides whether a monitor or an
        // invoke command is picked.
        boolean monitorCommand = (e.widget == monitorButton);
        TreeObject rootTree = TreeModel.getInstance().getRootTree();
        CommandPickerDialog dialog = new CommandPickerDialog(getShell(), statusLabel.getText(), monitorCommand, false, rootTree);
        dialog.open();
        statusLabel.setText(dialog.getSelection());
        // The picked text is also the command the ping thread will read; an empty pick disables
        // Start.
        startButton.setEnabled(!statusLabel.getText().isEmpty());
    }

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    /**
     * Created with the dialog and reused for every run.
     */
    private final Runnable monitorRunnable = new PingTestRunnable(this);

    private final Runnable statsRunnable = new StatsUpdater(this);
}
