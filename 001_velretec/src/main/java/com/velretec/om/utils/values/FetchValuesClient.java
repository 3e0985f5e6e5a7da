/*
 * Sends fetchValues commands to a CLU and returns the parsed reply. Commands are built from
 * OMLCommand objects or passed in ready-made, then sent one at a time. The client is either opened
 * for a host and closed by this class, or supplied by the caller and left open. For each command
 * one reply is read, and only the last reply containing ":values:" becomes the result.
 */
package com.velretec.om.utils.values;

import com.velretec.om.cipher.Cipher2;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.network.CluClient;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.FetchValues;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.service.TreeModel;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

public class FetchValuesClient {

    private static final Logger logger = Logger.getLogger(FetchValuesClient.class);

    /**
     * Build fetchValues command args from oml commands and send them to the given host
     */
    public FetchValues fetchValuesFromHost(List<OMLCommand> commands, String host) {
        return sendCommandsToHost(OMLCommand.buildFetchValuesCommandFromOmlCommands(commands), host);
    }

    /**
     * Build fetchValues command args from oml commands and send them with the given client
     */
    public FetchValues fetchValuesWith(List<OMLCommand> commands, CluClient client) {
        return sendCommands(OMLCommand.buildFetchValuesCommandFromOmlCommands(commands), client);
    }

    /**
     * Send prepared list of fetchValue commands with id as pairs
     */
    private FetchValues sendCommandsToHost(List<Pair<Integer, CLUCommand>> commands, String host) {
        // The client is opened here with the project's cipher key, fixed port 1234 and a 10 second
        // socket timeout, and closed in finally on success or failure.
        CluClient client = null;
        FetchValues lastResult = null;
        try {
            CipherKey key = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
            client = new CluClient(new Cipher2(key));

            client.setAddress(InetAddress.getByName(host));
            client.setPort(1234);
            client.setSoTimeout(10_000);

            // Replies are read strictly one per command, in order. A reply without ":values:" is
            // logged and keeps the previous result, so null means no command produced values.
            for (Pair<Integer, CLUCommand> commandPair : commands) {
                client.sendCommand(commandPair.getRight());
                String message = client.receiveReplyText();

                if (message.contains(":values:")) {
                    lastResult = new FetchValues(message);
                } else {
                    logger.debug("CLU sent error as response on fetchValues command. Received data:  " + message);
                }
            }
            return lastResult;
        } catch (IOException e) {
            logger.error("An error occurred during fetchValues command", e);
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return lastResult;
    }

    /**
     * Send prepared list of fetchValue commands with id as pairs
     */
    private FetchValues sendCommands(List<Pair<Integer, CLUCommand>> commands, CluClient client) {
        // Same loop as sendCommandsToHost, but the caller's client is neither configured nor
        // closed here.
        FetchValues lastResult = null;
        try {
            for (Pair<Integer, CLUCommand> commandPair : commands) {
                client.sendCommand(commandPair.getRight());
                String message = client.receiveReplyText();

                if (message.contains(":values:")) {
                    lastResult = new FetchValues(message);
                } else {
                    logger.debug("CLU sent error as response on fetchValues command. Received data:  " + message);
                }
            }
            return lastResult;
        } catch (IOException e) {
            logger.error("An error occurred during fetchValues command", e);
        }
        return lastResult;
    }

    public FetchValues fetchValuesFromClu(CLU clu, CLUCommand command) {

        // The random integer in the pair is never read by the send methods; only the command is
        // sent, to the CLU's IP address.
        return sendCommandsToHost(Collections.singletonList(new ImmutablePair<>(RandomUtils.nextInt(), command)), clu.getIpAddress());
    }
}
