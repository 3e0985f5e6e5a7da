/*
 * Progress task that sends one CLU's configuration through the command's sendConfigurationTo,
 * while a separate thread animates the progress bar for up to CluCommandClient.DEFAULT_TIMEOUT.
 * The result is read from the command's succeeded flag after the call. A failure clears the CLU's
 * sending flag. A success hands the monitor to the command, marks the affected objects dirty and
 * refreshes the display.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.AnimationProgressRunnable;
import com.velretec.om.network.CluCommandClient;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class SendConfigurationTask
  implements IRunnableWithProgress
{
  final TransferConfigCommand transfer;
  private final CipherKey cipherKey;
  
  SendConfigurationTask(TransferConfigCommand transfer, CipherKey cipherKey)
  {
    this.transfer = transfer;this.cipherKey = cipherKey;
  }
  
  public void run(IProgressMonitor monitor)
    throws InvocationTargetException, InterruptedException
  {
    AnimationProgressRunnable localAnimationProgressRunnable = new AnimationProgressRunnable(monitor, CluCommandClient.DEFAULT_TIMEOUT);
    new Thread(localAnimationProgressRunnable, "Sending configuration progress animation").start();
    
    // The task is started with 15000 total units of work.
    monitor.beginTask(String.format(Messages.window_sendcluconfiguration_hdrSendingConfigTo, new Object[] { this.transfer.clu.getName(), this.transfer.clu.getIpAddress() }), 15000);
    
    boolean sent = false;
    try
    {
      this.transfer.sendConfigurationTo(this.cipherKey, monitor);
      sent = this.transfer.succeeded;
    }
    finally
    {
      // The animation thread is stopped in finally whenever the send did not succeed, including
      // when sendConfigurationTo throws; on success the else branch below stops it.
      if (!sent) {
        localAnimationProgressRunnable.cancel();
      }
    }
    if (!this.transfer.succeeded)
    {
      monitor.done();
      this.transfer.clu.setSendingConfiguration(false);
    }
    else
    {
      localAnimationProgressRunnable.cancel();
      // The animation is cancelled before the monitor is passed on, so the monitor no longer
      // receives animation updates.
      this.transfer.setMonitor(monitor);
      
      monitor.done();
      
      this.transfer.markDirtyObjects();
      this.transfer.refreshDisplay();
    }
  }
}
