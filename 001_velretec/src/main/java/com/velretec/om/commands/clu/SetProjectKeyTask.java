/*
 * Sends a new key and IV to one CLU by unicast and checks that the CLU confirms it. The request
 * header holds a random nonce and the new IV, the payload is the new key, and the whole command
 * goes out under the transport key. The reply is read under the new key and must be exactly
 * "resp:OK". Only after that is the network context's encryption client switched to the new key
 * and IV. Errors are reported through setError followed by an early return, never thrown.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.commands.BaseTask;
import com.velretec.om.core.network.INetworkContext;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.CLUCommand.CommandHeader;
import com.velretec.om.network.CluClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;

public class SetProjectKeyTask extends BaseTask {
    /**
     * Its 11 characters fill the last slot of the 61-byte header built in performTask.
     */
    private static final String SET_KEY_HEADER = "req_set_key";
    private final CipherKey transportKey;

    private final CipherKey newKey;
    private final String ip;

    private static final int TIMEOUT_MS = 3000;

    private static final Logger logger = Logger.getLogger(SetProjectKeyTask.class);

    /**
     * Constructor
     */
    protected SetProjectKeyTask(final CipherKey transportKey, final CipherKey newKey, final String ip) {
        super( Messages.window_settingnewprojectkey_lblTitle);
        this.transportKey = transportKey;
        this.newKey = newKey;
        this.ip = ip;
    }

    /**
     * Perform task
     */
    @Override
    public void performTask(final IProgressMonitor progressMonitor) {
        progressMonitor.subTask(Messages.window_settingnewprojectkey_lblTitle);

        // prepare IP address
        InetAddress address = null;
        try {
            address = InetAddress.getByName(ip);
            logger.debug("CLU IP for setting new key: " + address);
        } catch (UnknownHostException e) {
            logger.error("Invalid IP CLU to set new key", e);
            setError(Messages.message_cluhaveinvalidip_lblMessage);
            // Nothing is sent when the address cannot be resolved.
            return;
        }

        // new key and IV
        byte[] keyBytes = newKey.getKey().getEncoded().clone();
        // The IV must hold at least 16 bytes, or the copy into the header throws
        // IndexOutOfBoundsException.
        byte[] ivBytes = newKey.getIvSpec().getIV().clone();

        // inner data - nonce, IV and request header
        byte[] innerData = new byte[32 + 1 + 16 + 1 + 11];
        byte[] nonce = new byte[32];
        // A new random nonce is drawn on every call.
        SecureRandom random = new SecureRandom();
        random.nextBytes(nonce);

        // Header layout: bytes 0 to 31 hold the nonce, 32 a colon, 33 to 48 the IV, 49 a colon and
        // 50 to 60 the request name, since 32 + 1 + 16 + 1 + 11 = 61.
        System.arraycopy(nonce, 0, innerData, 0, 32);
        System.arraycopy(":".getBytes(), 0, innerData, 32, 1);
        System.arraycopy(ivBytes, 0, innerData, 33, 16);
        System.arraycopy(":".getBytes(), 0, innerData, 49, 1);
        System.arraycopy(SET_KEY_HEADER.getBytes(), 0, innerData, 50, 11);

        CommandHeader header = new CommandHeader(innerData);

        // prepare cipher
        Cipher2 cipher = new com.velretec.om.cipher.Cipher2(transportKey);

        // send outer data
        CluClient client = new com.velretec.om.network.CluClient(cipher);
        client.setAddress(address);
        client.setPort(1234);
        client.setSoTimeout(TIMEOUT_MS);

        CLUCommand command = new CLUCommand(header, keyBytes, null);
        try {
            client.sendCommand(command);
        } catch (IOException e) {
            logger.warn("Error while sending message to set new key", e);
            client.close();
            setError(Messages.message_errorwhilesendingnewprojectkey_lblMessage + "\n" + e.getMessage());
            return;
        }

        byte[] responseBytes;
        try {
            // The cipher is swapped before reading because the reply is decoded with the new key;
            // with the transport key, the check for "resp:OK" would not pass.
            client.setCipher(new Cipher2(newKey));
            responseBytes = client.receiveBytes();
            client.close();

            String msg = new String(responseBytes);
            if (!"resp:OK".equals(msg)) {
                logger.warn("CLU didn't send valid respond due to set new key. Response: " + msg);
                setError(Messages.message_clusentinvalidrespondonsetnewprojectkey_lblMessage);
                return;
            }
        } catch (IOException e) {
            logger.warn("Error while receiving response due to set new key", e);
            client.close();
            setError(Messages.message_errorwhilereceivingrespomseonnewprojectkeyaction_lblMessage + "\n" + e.getMessage());
            return;
        }

        // Reached only after the reply was exactly "resp:OK".
        updateNetworkEncryption(keyBytes, ivBytes);
    }

    private void updateNetworkEncryption(final byte[] keyBytes, final byte[] ivBytes) {
        INetworkContext net = CluAppContext.getInstance().getNetwork();
        // Without a network context the problem is only logged, and the task still reports no
        // error.
        if (net != null) {
            net.updateEncryptionClient(keyBytes, ivBytes);
        } else {
            logger.error("Cannot update encryption client, network object is null");
        }
    }

}
