/*
 * Sends Lua script text to a CLU over the network, encrypted with a Cipher2 built from the
 * project's cipher key, which is read through TreeModel. executeOnClu takes the target address
 * from the first space-separated token of one line and sends the rest of the line without reading
 * a reply, showing an error dialog on failure. runScriptOnClu first translates the script with
 * OMLtoLUA, then sends it to the address of the given CLU and returns the reply text. Both methods
 * use port 1234 and catch Exception around the whole exchange.
 */
package com.velretec.vb.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;
import com.velretec.om.utils.NetworkUtils;

import java.net.InetAddress;

import org.apache.log4j.Logger;

public class CluScriptExecutor {

    private static Logger LOG = Logger.getLogger(CluScriptExecutor.class);

    public static void executeOnClu(final String scriptLine) {
        // This check runs before the try block, so scriptLine must not be null.
        if (scriptLine.isEmpty()) {
            return;
        }
        try {
            // get encryption key
            ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
            Cipher2 cipher = new Cipher2(projectProperties.getProjectCipherKey());

            // retrieve Ip of CLU
            String scriptLineAray[] = scriptLine.split(" ");
            String ip = scriptLineAray[0];
            CluClient client = new CluClient(cipher);
            InetAddress address = InetAddress.getByName(ip);
            client.setAddress(address);
            client.setPort(1234);
            // the rest of the line after the address is the script
            String script = scriptLine.substring((ip.length() + 1));
            // Every occurrence of local_ip in the script is replaced by the address that
            // NetworkUtils returns for this machine before the command is sent.
            script = script.replace("local_ip", NetworkUtils.getLocalIpAddress());
            CLUCommand command;
            command = new CLUCommand(script, true);
            client.sendCommand(command);
        } catch (Exception ex) {
            LOG.error("An error occurred while execute the command on CLU", ex);
            MessageBox2.showErrorMessage(Messages.window_invokescriptonclu_hdrRemoteRunScript,
                    Messages.message_errorstartingcommand_lblMessage);
        }
    }

    public static String runScriptOnClu(String script, CLU object, int soTimeout) {
        String commandResult = "";
        if( script == null ) {
            return commandResult;
        }
        try {
            script = OMLtoLUA.translateString(script);
            CLUCommand command = new CLUCommand(script);
            // get encryption key
            ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
            Cipher2 cipher = new Cipher2(projectProperties.getProjectCipherKey());

            CluClient client = new CluClient(cipher);
            InetAddress address;
            address = InetAddress.getByName(object.getIpAddress());
            client.setAddress(address);
            client.setPort(1234);
            client.setSoTimeout(soTimeout);
            client.sendCommand(command);
            // Any exception in this block, including one from a null CLU object, is only logged,
            // and the empty string is returned.
            commandResult = client.receiveReplyText();
        } catch( Exception e ) {
            LOG.error("An error occurred while execute the command on CLU", e);
        }
        return commandResult;
    }
}
