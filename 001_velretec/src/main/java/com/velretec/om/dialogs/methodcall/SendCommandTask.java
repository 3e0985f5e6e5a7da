package com.velretec.om.dialogs.methodcall;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * One send of a method call to a CLU under a progress monitor: names the task, then lets the dialog send the
 * command and read the reply.
 */
class SendCommandTask {
	private final SendCommandRunnable runnable;
	private final String taskName;
	private final String command;
	private final String ipAddress;

	SendCommandTask(SendCommandRunnable runnable, String taskName, String command, String ipAddress) {
		this.runnable = runnable;
		this.taskName = taskName;
		this.command = command;
		this.ipAddress = ipAddress;
	}

	void run(IProgressMonitor monitor) {
		monitor.beginTask(taskName, IProgressMonitor.UNKNOWN);
		runnable.owner.sendCommand(monitor, command, ipAddress);
	}
}
