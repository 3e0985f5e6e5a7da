/*
 * Runnable for the end of a configuration send: it first runs the sender's follow-up action if one
 * is set, and in interactive mode then shows a warning naming the CLU and its IP address.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

class SendCompletedNotifier
  implements Runnable
{
  final ConfigurationSender transfer;

  SendCompletedNotifier(ConfigurationSender transfer) {
	  this.transfer = transfer;
  }
  
  public void run() {
    if (this.transfer.action != null)
    {
      this.transfer.action.run();
    }
    if (this.transfer.interactive)
    {
      // The active workbench window is null off the UI thread, so this runnable has to run on the
      // display thread.
      Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
      String message = String.format(Messages.message_sendcompleted_lblSendingAndReloading, new Object[] { this.transfer.clu.getName(), this.transfer.clu.getIpAddress() });
      
      CustomMessageDialog.showWarning(shell, Messages.message_sendcompleted_lblTitle, message);
    }
  }
}
