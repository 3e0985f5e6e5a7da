/*
 * Progress task behind InvokeScriptOnCluAction. When the script is dirty, it first sends the
 * configuration for the action's scriptTreeObject without a dialog and stops if that send fails.
 * Otherwise it builds the call command, runs it on the CLU and marks the shared state as executed
 * on success.
 */
package com.velretec.om.commands.newscript;

import com.velretec.Messages;
import com.velretec.om.commands.CommandState;
import com.velretec.om.commands.clu.transferconfig.TransferConfigCommand;
import com.velretec.om.model.CLUCommand;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class RemoteRunTask
  implements IRunnableWithProgress
{
  final InvokeScriptOnCluAction action;
  private final CommandState state;
  
  RemoteRunTask(InvokeScriptOnCluAction action, CommandState state)
  {
    this.action = action;this.state = state;
  }
  
  public void run(IProgressMonitor monitor)
    throws InvocationTargetException, InterruptedException
  {
    // A total of -1 makes the progress bar indeterminate.
    monitor.beginTask(Messages.window_invokescriptonclu_hdrRemoteRunScript, -1);
    if (this.action.isScriptDirty())
    {
      monitor.subTask(Messages.window_invokescriptonclu_hdrSendingCLUConfig);
      TransferConfigCommand localTransferConfigCommand = new TransferConfigCommand(this.action.scriptTreeObject, true);
      localTransferConfigCommand.setShowDialog(false);
      localTransferConfigCommand.run();
      // A failed configuration send returns without marking the state, so no success dialog
      // appears.
      if (!localTransferConfigCommand.isSuccessful()) return;
    }
    monitor.subTask(Messages.window_invokescriptonclu_hdrRemoteRunScript);
    CLUCommand localCLUCommand = this.action.buildCommand();
    // The monitor finishes here, or inside runOnClu when the reply is "timeout".
    if (this.action.runOnClu(monitor, localCLUCommand)) {
      this.state.markExecuted();
    }
    monitor.done();
  }
}
