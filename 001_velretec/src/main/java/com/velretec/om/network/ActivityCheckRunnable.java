/*
 * Runnable that opens a progress dialog on the application shell and runs an ActivityCheckProgress
 * for the CLU inside it; checkActiveWithDialog runs it on the SWT UI thread through syncExec.
 */
package com.velretec.om.network;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.CLU;

import org.eclipse.swt.widgets.Shell;

class ActivityCheckRunnable implements Runnable
{
    private final CLU clu;

    ActivityCheckRunnable(CLU clu)
    {
        this.clu = clu;
    }

    @Override
    public void run()
    {
        Shell shell = AppContext.getInstance().getShell();
        new ProgressDialog(shell, Messages.common_lblCheckingActivityCLU).runInBackground(false, new ActivityCheckProgress(this, clu));
    }
}
