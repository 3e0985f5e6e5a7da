package com.velretec.om.dialogs.customs;

import com.velretec.om.commands.BooleanResult;

import org.eclipse.swt.widgets.Shell;

/**
 * Opens a MessageBox2 question on the UI thread and stores the answer for the waiting caller.
 */
class SyncDialogRunnable implements Runnable
{
	private final Shell parentShell;
	private final int kind;
	private final String title;
	private final String message;
	private final BooleanResult result;

	SyncDialogRunnable(Shell parentShell, int kind, String title, String message, BooleanResult result)
	{
		this.parentShell = parentShell;
		this.kind = kind;
		this.title = title;
		this.message = message;
		this.result = result;
	}

	@Override
	public void run()
	{
		if (MessageBox2.openDialogBlocking(kind, parentShell, title, message))
		{
			result.setTrue();
		}
	}
}
