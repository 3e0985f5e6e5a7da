package com.velretec.om.dialogs.customs;

import org.eclipse.swt.widgets.Shell;

/**
 * Opens a MessageBox2 without an answer (info, warning, error) on the UI thread, for callers on
 * other threads.
 */
class AsyncDialogRunnable implements Runnable
{
	private final Shell parentShell;
	private final int kind;
	private final String title;
	private final String message;

	AsyncDialogRunnable(Shell parentShell, int kind, String title, String message)
	{
		this.parentShell = parentShell;
		this.kind = kind;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run()
	{
		MessageBox2.openDialogBlocking(kind, parentShell, title, message);
	}
}
