/*
 * Adapts a send to the progress-dialog runnable interface. It keeps the command text and target
 * address and, when run, passes them with the monitor and the sending-command label plus an
 * ellipsis to a SendCommandTask.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.Messages;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class SendCommandRunnable implements IRunnableWithProgress
{

    final private String command;
    private final String ipAddress;
    final MethodCallDialog owner;

    SendCommandRunnable(MethodCallDialog owner, String command, String ipAddress)
    {
    	this.owner = owner;
        this.command = command;
        this.ipAddress = ipAddress;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
    {
    	SendCommandTask task = new SendCommandTask(this, Messages.window_common_lblSendingCommand + "...", command, ipAddress);
        task.run(monitor);
    }
}
