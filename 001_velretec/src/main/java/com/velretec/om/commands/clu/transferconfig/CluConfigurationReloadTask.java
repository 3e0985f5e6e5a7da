/*
 * Runnable that reloads the application configuration through AppContext.reloadConfiguration(true)
 * when it runs, keeping the given transfer command in a field.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.utils.save.AppContext;

class CluConfigurationReloadTask
  implements Runnable
{
  final TransferConfigCommand transfer;

  CluConfigurationReloadTask(TransferConfigCommand transfer) {
    this.transfer = transfer;
  }
  
  public void run() {
    AppContext.reloadConfiguration(true);
  }
}
