/*
 * Progress task that checks a CLU's firmware before a transfer and reports problems only by
 * setting the shared errorMessage reference, which the caller reads after the task ends. CLUs that
 * support WiFi or are in emergency mode are skipped and leave the reference untouched.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.Messages;
import com.velretec.om.utils.CluHelper;
import com.velretec.om.utils.clu.Version;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class FirmwareCheckTask
  implements IRunnableWithProgress
{
  final TransferConfigCommand transfer;
  private final AtomicReference errorMessage;
  
  FirmwareCheckTask(TransferConfigCommand transfer, AtomicReference errorMessage)
  {
    this.transfer = transfer;this.errorMessage = errorMessage;
  }
  
  public void run(IProgressMonitor monitor)
    throws InvocationTargetException, InterruptedException {
	  
    // A total of -1 is IProgressMonitor.UNKNOWN, so the progress bar is indeterminate.
    monitor.beginTask("Sprawdzanie firmware", -1);
    if ((!this.transfer.clu.getSupportWiFi()) && (!this.transfer.clu.isEmergencyMode()))
    {
      String localString = this.transfer.clu.getNameOnCLU();
      // The request has the form "<nameOnCLU>:get(17)", sent to the CLU's IP address.
      String msg = localString + ":get(" + "17" + ")";
      String str = CluHelper.sendCommandOrNull(msg, this.transfer.clu.getIpAddress());
      // A null, empty or "timeout" reply counts as an unreadable version and stops the check with
      // the cant-get-firmware message.
      if ((str == null) || ("".equals(str)) || ("timeout".equals(str)))
      {
        this.errorMessage.set(Messages.message_error_clu_cant_get_firmware + this.transfer.clu.getName());
        monitor.done();
        return;
      }
      // The version is the fourth colon-separated field, so a reply with fewer than four fields is
      // also treated as unreadable.
      String[] arrayOfString = str.split(":");
      if (arrayOfString.length < 4)
      {
        this.errorMessage.set(Messages.message_error_clu_cant_get_firmware + this.transfer.clu.getName());
        monitor.done();
        return;
      }
      String localObject = arrayOfString[3];
      // A negative compareWith result against "4.05.30" stores the invalid-firmware message,
      // formatted with the CLU name and the reported version.
      if (new Version(localObject).compareWith(new Version("4.05.30")) < 0) {
        this.errorMessage.set(String.format(Messages.message_error_clu_invalid_firmware, new Object[] { this.transfer.clu.getName(), localObject }));
      }
    }
    monitor.done();
  }
}
