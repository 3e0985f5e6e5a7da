/*
 * Sends a list of registration commands to one CLU over a ciphered command client and reads one
 * reply per command. Each reply is split on colons. An error reply or a malformed reply closes the
 * session through the listener. A full report goes to the listener stored in the owner's
 * pendingRequests under the report's id. An IOException ends the loop and is handed to the
 * listener on the UI thread, and a created client is closed whatever happens.
 */
package com.velretec.om.utils;

import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ClientReport;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.utils.save.AppContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

class ClientRegistrationTask implements Runnable {
    final SystemEventsGrabber owner;
    private final String address;
    /**
     * Raw list whose elements run() casts to Pair of response count and CLUCommand, as built by
     * SystemEventsGrabber.startRegistration.
     */
    private final List commands;
    private final ClientReportListener listener;
    private final boolean showErrors;

    ClientRegistrationTask(SystemEventsGrabber owner, String address, List commands, ClientReportListener listener, boolean showErrors) {
        this.owner = owner;
        this.address = address;
        this.commands = commands;
        this.listener = listener;
        this.showErrors = showErrors;
    }

    @Override
    public void run() {
        CluCommandClient client = null;
        try {
            final CipherKey projectCipherKey = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
            client = new CluCommandClient(new CipherWrapper(projectCipherKey));
            client.setAddress(InetAddress.getByName(address));
            client.setPort(1234);
            for (Object command : commands) {
                // Only the command half is sent; the count on the left is used by the owner when
                // it hands out session ids and offsets.
                Pair<Integer,CLUCommand> oneCommand = (Pair<Integer,CLUCommand>)command;
                client.sendCommand(oneCommand.getRight());
                String response = client.receiveStringFromResponse();
                String[] parts = response.split(":");
                // The error check comes first, so a reply such as "a:b:c:error:7" reports code 7
                // and is never parsed as a report, even when it has six or more fields.
                if (parts.length >= 5 && "error".equals(parts[3])) {
                    SystemEventsGrabber.log.debug("CLU sent error as response on grabbing group features values. Code: " + parts[4]);
                    listener.onSessionClosed(Integer.valueOf(parts[4]));
                }else if (parts.length >= 6) {
                    ClientReport dr = new ClientReport(response);
                    // A reply whose id has no pending entry is dropped without notice.
                    final Pair<Integer, ClientReportListener> pair = owner.pendingRequests.get(dr.getId());
                    if (pair != null) {
                        pair.getRight().onValues(dr.getId(),pair.getLeft(),dr.getValues());
                    }
                } else {
                    SystemEventsGrabber.log.warn("CLU sent invalid response on grabbing group features value. Response: " + response);
                    // -1 marks a reply with fewer than five fields, or one with five fields that
                    // is not an error.
                    listener.onSessionClosed(-1);
                }
            }
        } catch (IOException e) {
            // Timeouts are not logged, but like every other IOException they still reach the
            // listener's onError.
            if (!(e instanceof SocketTimeoutException)) {
                SystemEventsGrabber.log.info("An error has occured while registratoion in async communication",
                        e);
            }
            // syncExec blocks this background thread until the UI thread has run the notifier.
            AppContext.getWindow().getShell().getDisplay().syncExec( new ClientRegistrationErrorNotifier(this, listener, e, showErrors));
        } finally {
            if (client != null) {
                client.close();
            }
        }

    }
}
