/*
 * Adapts a command send to JFace's IRunnableWithProgress so that a ProgressDialog can run it. run
 * builds an InvokeJob titled with the sending-command message and calls its run directly on the
 * given monitor, without scheduling it.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.Messages;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class InvokeRunnable implements IRunnableWithProgress {
    final MethodInvokeComposite owner;
    private final String command;
    private final String prefix;

    InvokeRunnable(MethodInvokeComposite methodInvokeComposite, String finalCommand, String finalPrefix) {
        owner = methodInvokeComposite;
        command = finalCommand;
        prefix = finalPrefix;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        String value = Messages.window_common_lblSendingCommand + "...";
        InvokeJob invoker = new InvokeJob(this, value, command, prefix);
        // Returns only when the job's polling loop has ended.
        invoker.run(monitor);
    }
}
