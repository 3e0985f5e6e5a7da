/*
 * Background part of InvokeScriptOnCluAction. If the script is unsaved in the CLU's tree, it first
 * sends that CLU's configuration, then builds the call command and sends it to the CLU.
 */
package com.velretec.om.commands.script;

import com.velretec.Messages;
import com.velretec.om.commands.BooleanResult;
import com.velretec.om.commands.clu.transferconfig.ConfigurationSender;
import com.velretec.om.model.CLUCommand;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class RemoteRunTask implements IRunnableWithProgress {
    final InvokeScriptOnCluAction owner;
    private final BooleanResult callback;

    RemoteRunTask(InvokeScriptOnCluAction owner, BooleanResult callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        monitor.beginTask(Messages.window_invokescriptonclu_hdrRemoteRunScript, IProgressMonitor.UNKNOWN);

        // The same dirty check as in run; here it decides whether the configuration must reach the
        // CLU before the script is called.
        if (owner.isScriptDirtyOnClu()) {
            monitor.subTask(Messages.window_invokescriptonclu_hdrSendingCLUConfig);
            ConfigurationSender cluConfigSender = new ConfigurationSender(owner.cluObject, true);
            cluConfigSender.setInteractive(false);
            cluConfigSender.run();
            // On a failed configuration send, the task returns without running the script, and
            // callback stays false.
            if (!cluConfigSender.isSuccessful()) {
                return;
            }
        }

        monitor.subTask(Messages.window_invokescriptonclu_hdrRemoteRunScript);

        CLUCommand command = owner.buildCommand();
        // callback becomes true only when sendCommand returns true, that is, when the CLU gave a
        // reply other than "timeout".
        if (owner.sendCommand(monitor, command)) {
            callback.setTrue();
        }
        monitor.done();
    }
}
