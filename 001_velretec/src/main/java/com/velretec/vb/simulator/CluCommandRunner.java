/*
 * Sends commands to a CLU over the network, encrypting each with a codec built from the project's
 * cipher key. runScriptOnClu takes a host and a command in one string and reports failures in an
 * error dialog. sendCommandToClu converts its command with OMLtoLUA, waits for the reply within
 * the given timeout and returns it. Each call builds its own codec and encoder, and both methods
 * use port 1234.
 */
package com.velretec.vb.simulator;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherCodec;
import com.velretec.om.network.CommandEncoder;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;
import com.velretec.om.utils.NetworkUtils;

import java.net.InetAddress;

import org.apache.log4j.Logger;

public class CluCommandRunner {

  private static Logger logger = Logger.getLogger(CluCommandRunner.class);

  public static void runScriptOnClu(String command) {

    // Empty input is ignored; a null command fails here, before the try, so the catch below does
    // not handle it.
    if (command.isEmpty()) {
      return;
    }

    try {
      ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
      CipherCodec cipherCodec = new CipherCodec(properties.getProjectCipherKey());
      // wyznaczenie adresu IP i komendy do wykonania na CLU
      String[] toks = command.split(" ");

      String ipAddress = toks[0];
      CommandEncoder commandEncoder = new CommandEncoder(cipherCodec);
      commandEncoder.setAddress(InetAddress.getByName(ipAddress));
      commandEncoder.setPort(1234);

      // Keeps everything after the first space, so "host print(local_ip)" yields
      // "print(local_ip)"; input with no space throws here and ends in the error dialog.
      command = command.substring(ipAddress.length() + 1);

      String localHost = NetworkUtils.getLocalIpAddress();

      // Every occurrence of the literal text local_ip is replaced by this machine's address.
      command = command.replace("local_ip", localHost);

      CLUCommand cluCommand = new CLUCommand(command, true);
      commandEncoder.send(cluCommand);
    } catch (Exception e) {
      logger.error("An error occurred while execute the command on CLU", e);
      MessageBox2.showError(Messages.window_invokescriptonclu_hdrRemoteRunScript, Messages.message_errorstartingcommand_lblMessage);
    }
  }

  /**
   * Send command to CLU and return answer
   */
  public static String sendCommandToClu(String command, CLU clu, int timeout) {
    // The empty answer is returned for a null command and whenever conversion, sending or reading
    // the response throws, so an empty result covers both failure and an empty reply.
    String answer = "";
    if (command == null) {
      return answer;
    }
    try {

      String commandCode = OMLtoLUA.convert(command);

      CLUCommand cluCommand = new CLUCommand(commandCode);
      ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
      CipherCodec cipherCodec = new CipherCodec(properties.getProjectCipherKey());

      CommandEncoder commandEncoder = new CommandEncoder(cipherCodec);
      commandEncoder.setAddress(InetAddress.getByName(clu.getIpAddress()));
      commandEncoder.setPort(1234);
      commandEncoder.setTimeout(timeout);
      commandEncoder.send(cluCommand);
      answer = commandEncoder.getResponse();

    } catch (Exception e) {
      logger.error("An error occurred while execute the command on CLU", e);
    }

    return answer;
  }
}
