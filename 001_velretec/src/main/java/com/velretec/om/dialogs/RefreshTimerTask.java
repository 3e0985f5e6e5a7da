package com.velretec.om.dialogs;

/**
 * Each run queues the next one on the UI thread, so starting it twice doubles the refresh rate.
 */
class RefreshTimerTask implements Runnable
{
	final CommandPickerDialog owner;

	RefreshTimerTask(CommandPickerDialog commandPickerDialog) 
	{
		owner = commandPickerDialog;
	}

	@Override
	public void run() 
	{
		// stop once the dialog's control is disposed
		if (owner.contentComposite.isDisposed()) 
			return;

		owner.updateMessage();
		// we will check every 200 msec
		owner.getShell().getDisplay().timerExec(CommandPickerDialog.TIMER_DELAY_MS, this);
	}
}
