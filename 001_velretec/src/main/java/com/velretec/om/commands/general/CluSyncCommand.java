/*
 * Turns the CLU sync action into a workbench command. Each run schedules a new CluSyncJob for the
 * window's shell, so the work runs as an Eclipse background job and the action returns at once.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.mediameasurement.sync.job.CluSyncJob;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Download file with meter command.
 *
 */
public class CluSyncCommand extends ImageAction {

    /** Shell. */
    private final Shell shell;

    /**
     * Constructor.
     * @param workbenchWindow
     */
    public CluSyncCommand(final IWorkbenchWindow workbenchWindow) {
        // Keeps only the window's shell, which is handed to every job this action creates.
        this(workbenchWindow.getShell());
    }

    /**
     * Constructor.
     * @param shell
     */
    private CluSyncCommand(final Shell shell) {
        this.shell = shell;
        setEnabled(true);
        // The same string is used as the action id and as the command definition id, so key
        // bindings for that command trigger this action.
        setId("com.velretec.om.cluSync");
        setActionDefinitionId("com.velretec.om.cluSync");
        setText(Messages.window_downloadFileWithMeter_lblTitle);
    }

    @Override
    public void run() {
        Job job = new CluSyncJob(shell);
        job.schedule();
    }
}
