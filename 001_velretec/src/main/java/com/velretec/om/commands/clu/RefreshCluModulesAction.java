/*
 * Asks a CLU to reload its list of connected modules by sending an encrypted req_refresh_modules
 * command to port 1234 and waiting up to 30 seconds for a reply beginning with
 * resp_refresh_modules. run chooses between two paths: with a progress monitor it sends the
 * request directly and reports on the monitor, and without one it runs the request inside a
 * ProgressDialog and collects the outcome through a BooleanResult. The outcome is stored in the
 * inherited result field, which callers read after run returns, and failures are logged and shown
 * as error dialogs.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.CipherCodec;
import com.velretec.om.commands.BooleanResult;
import com.velretec.om.commands.BaseAction;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CommandEncoder;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Implementation of sending request refreshing the list of connected modules on
 * CLU.
 */
public class RefreshCluModulesAction extends BaseAction {

  private final CLU clu;
  private static final int PORT = 1234;
  private static final CLUCommand REFRESH_MODULES_COMMAND = new CLUCommand("req_refresh_modules", true);
  private static final String REFRESH_RESPONSE_PREFIX = "resp_refresh_modules";
  /**
   * When true, run shows an info dialog after the refresh whatever its outcome.
   */
  private boolean showCompletionMessage = false;
  /**
   * When set, the request runs on the caller's monitor instead of opening a ProgressDialog.
   */
  private IProgressMonitor progressMonitor = null;
  /**
   * Parent of the ProgressDialog and the completion message; error dialogs use the workbench
   * window's shell instead.
   */
  private Shell shell = null;
  private static Logger logger = Logger.getLogger(RefreshCluModulesAction.class);

  /**
   * Constructor.
   * 
   * @param clu CLU
   */
  protected RefreshCluModulesAction(CLU clu, Shell shell, IProgressMonitor progressMonitor) {
    this.clu = clu;
    this.shell = shell;
    this.progressMonitor = progressMonitor;
  }

  @Override
  public void run() {
    // A monitor given through the constructor or setProgressMonitor takes precedence over the
    // shell path.
    if (progressMonitor != null) {
      result = refreshModulesWithMonitor(clu, progressMonitor);
    } else {
      result = refreshModulesWithShell(clu, shell);
    }
    // Shown even when the refresh failed, after any error dialog.
    if (showCompletionMessage) {
      MessageBox2.showInfo(shell, Messages.message_completereloading_lblTitle,
              Messages.message_completereloading_lblMessage);
    }
  }

  private boolean refreshModulesWithMonitor(final CLU clu, final IProgressMonitor monitor) {

    String message = String.format(Messages.window_reloadclumodulelist_hdrRefreshingModules, clu.getName(),
        clu.getIpAddress());

    if (monitor != null) {
      monitor.subTask(message);
    }

    boolean success = false;

    try {
      // The codec is built from the project cipher key as read at each call.
      CipherKey cipherKey = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
      CipherCodec cipherCodec = new CipherCodec(cipherKey);
      CommandEncoder encoder = new CommandEncoder(cipherCodec);
      encoder.setAddress(InetAddress.getByName(clu.getIpAddress()));
      encoder.setPort(PORT);
      encoder.setCommand(REFRESH_MODULES_COMMAND);
      // 30000 ms, so a silent CLU blocks this call for up to 30 seconds.
      encoder.setTimeout(30000);
      byte[] resp = encoder.sendAndReceiveBytes();
      // The raw reply bytes are decoded with the platform default charset.
      String result = new String(resp);
      // A reply text of exactly "timeout" is handled as no answer in time and gets its own dialog.
      if (result.equals("timeout")) {
        logger.error("Error while refreshing the list of connected modules on CLU. CLU is not answered within a specified time.",
            new Throwable("Timeout waiting for a response"));
        MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorrefresingmodules_lblTitle,
            Messages.message_errorrefresingmodules_lblNotResponding);
      } else if (result.startsWith(REFRESH_RESPONSE_PREFIX)) {
        success = true;
      } else {
        // Any other reply leaves success false with only a log entry and no dialog.
        logger.error("Received unknown package from answer on reload modules - " + result);
      }

    } catch (UnknownHostException e) {
      logger.error("When sending a request refreshing the list of connected modules on CLU, error has occurred with an unknown host", e);
      MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorrefresingmodules_lblTitle,
          Messages.message_errorrefreshingmodules_lblErrorHostWhileRefreshingModules);
    } catch (IOException e) {
      logger.error("When sending a request refreshing the list of connected modules on CLU, an error occurred sending commands over socket",
          e);
      MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.message_errorrefresingmodules_lblTitle,
          Messages.message_errorrefresingmodules_lblErrorSocket);
    }
    return success;
  }

  private boolean refreshModulesWithShell(final CLU clu, final Shell shell) {
    // The holder is read after runInBackground returns; the runnable receives this action, the CLU
    // and the holder to fill in.
    final BooleanResult holder = new BooleanResult();
    new ProgressDialog(shell, Messages.window_reloadclumodulelist_hdrRefreshingModules)
        .runInBackground(false, new RefreshModulesRunnable(this, clu, holder));
    return holder.getValue();
  }

  /**
   * @param showCompletionMessage true if information about reloading modules
   *        process completion should be displayed, false otherwise
   */
  public void setShowCompletionMessage(boolean showCompletionMessage) {
    this.showCompletionMessage = showCompletionMessage;
  }

  public void setProgressMonitor(IProgressMonitor progressMonitor) {
    this.progressMonitor = progressMonitor;
  }
}
