/*
 * Broadcasts one set-address request to a CLU that is named by its serial number, then waits for
 * its answer. The command text joins, with colons, the serial as eight hex digits, the new IP and,
 * if the project has one, the gateway. It is encrypted with the given key when project properties
 * mark the current IP as encrypted. Only a reply from the old or the new address is accepted, and
 * its text must begin with the response header. Every failure ends in setError, not in an
 * exception, so callers check getErrorMessage.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.model.CLU;
import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.commands.BaseTask;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.CLUCommand.CommandHeader;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;
import com.velretec.om.network.CluResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Task to assign IP address to a CLU with a given serial number
 *
 */
public class SetCluIpTask extends BaseTask {

    private static final CommandHeader SET_IP_HEADER = new CommandHeader("req_set_clu_ip");
    private static final String RESPONSE_HEADER = "resp_set_clu_ip";

    private final String newIp;
    private String currentIp;
    private Long serialNumber;
    private final CipherKey key;

    /**
     * Socket read timeout in milliseconds, set on the client before sending.
     */
    private static final int TIMEOUT_MS = 1500;

    private static Logger logger = Logger.getLogger(SetCluIpTask.class);

    public SetCluIpTask(final String cluIp, final String newIp, final long serialNumber, final CipherKey key) {
        super(Messages.window_setaddressip_hdrSetIpCLU);
        currentIp = cluIp;
        this.newIp = newIp;
        this.serialNumber = serialNumber;
        this.key = key;
    }

    /**
     * Moves the given CLU from its current address to newIp.
     */
    public SetCluIpTask(final String newIp, final CLU clu, final CipherKey key) {
        // Copies the CLU's address and serial number at construction, so later changes to that CLU
        // do not reach this task.
        this(clu.getIpAddress(), newIp, clu.getSerialNumber(), key);
    }

    @Override
    public void performTask(final IProgressMonitor progressMonitor) {
        String monitorMessage = String.format(Messages.window_setaddressip_hdrSetIpOnCLU, newIp, "CLU SN: " + serialNumber, currentIp);
        progressMonitor.subTask(monitorMessage);

        // create CLU Client
        CluClient client = null;

        // UnknownHostException and SocketTimeoutException are both subclasses of IOException, so
        // they must stay above the IOException clause to keep their own messages.
        try {
            Cipher2 cipher = new Cipher2(key);
            client = new CluClient(cipher);

            client.setSoTimeout(TIMEOUT_MS);
            client.setPort(1234);

            // determine if the CLU under given address is encrypted
            ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
            // Whether encryption is used depends on the current address, not on the new one.
            client.setEncrypted(properties.isEncyptedClu(currentIp));

            String gateway = properties.getGateway();

            // inner data
            StringBuilder commandLine = new StringBuilder();
            // For example, serial 4096 gives "00001000", so the text becomes "00001000:" followed
            // by the new IP, plus ":" and the gateway when one is set.
            commandLine.append(String.format("%08x", serialNumber));
            commandLine.append(":");
            commandLine.append(newIp);
            if (gateway != null) {
                commandLine.append(":");
                commandLine.append(gateway);
            }

            CLUCommand command = new CLUCommand(SET_IP_HEADER, commandLine.toString());

            // The request is broadcast; the serial number inside the text names the CLU that
            // should act on it.
            client.broadcastCommand(command);

            // wait for the correct response
            List<InetAddress> addressesList = Arrays.asList(InetAddress.getByName(currentIp), InetAddress.getByName(newIp));
            CluResponse response;
            do {
                // Replies from other hosts are skipped. The loop ends only with a reply from the
                // old or the new address, or when receiveResponse throws, for example on timeout.
                response = client.receiveResponse();
            } while (!isResponseFromAddress(response, addressesList));

            byte[] dataResponse = response.getData();
            // Decoded with the platform default charset before the header is checked.
            String strResponse = new String(dataResponse);
            if (!strResponse.startsWith(RESPONSE_HEADER + ":")) {
                logger.error("Received an unknown package from the response on set the IP address on CLU - " + strResponse);
                setError(Messages.message_clusentinvalidrespondonsetnewip_lblMessage);
            }

        } catch (UnknownHostException e) {
            logger.error("When sent a request to set the IP address CLU, error has occurred with an unknown host", e);
            setError(Messages.message_errorsetipclu_lblErrorHostWhileSendingRequestSetIp);
        } catch (SocketTimeoutException e) {
            String errMessage = String.format("An error occurred while setting the IP address %s for CLU %s. CLU is not answered within a specified time.", newIp, currentIp);
            logger.error(errMessage);
            setError(String.format(Messages.message_errorsetipclu_lblMessage, newIp, currentIp));
        } catch (IOException e) {
            logger.error("When sent a request to set the IP address CLU, an error occurred sending commands over socket", e);
            setError(Messages.message_errorsetipclu_lblErrorSocket);
        } catch (Throwable e) {
            // Any other error, including runtime exceptions, is reported with the socket error
            // message.
            setError(Messages.message_errorsetipclu_lblErrorSocket);
        } finally {
            // The client is still null if building the cipher or the client failed, so there is
            // nothing to close.
            if (client != null) {
                client.close();
            }
        }
    }

    /**
     * Matches by InetAddress.equals, which compares IP addresses; a null list gives false.
     */
    private boolean isResponseFromAddress(final CluResponse response, final List<InetAddress> addressesList) {
        boolean result = false;
        if (addressesList != null) {
            for (InetAddress addr : addressesList) {
                if (addr.equals(response.getAddress())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
