/*
 * Calls updateAll of the command behind the progress wrapper, on the thread that runs it.
 */
package com.velretec.om.commands.rename;

class UpdateRunnable implements Runnable
{

	final UpdateProgressRunnable wrapper;

	UpdateRunnable(UpdateProgressRunnable wrapper)
	{
		this.wrapper = wrapper;
	}

	@Override
	public void run()
	{
		wrapper.owner.updateAll();
	}
}
