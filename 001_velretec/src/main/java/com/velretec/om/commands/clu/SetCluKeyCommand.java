/*
 * Background job that sends a new key to a single CLU by IP address. doWork resolves the address
 * and sends the new key's encoded bytes under a header built from random bytes, the new IV and the
 * request name, encrypted with the current key. It then switches the client to the new key to
 * decrypt the reply. Only an exact resp:OK counts as success; every other outcome sets an error
 * message and returns.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.commands.NamedJob;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.network.CluCommandClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;

public class SetCluKeyCommand extends NamedJob
{
	private static final String REQUEST_HEADER = "req_set_key";
	private final CipherKey cipherKey;
	private final CipherKey newCipherKey;
	private final String ipAddress;
	private static final int TIMEOUT_MS = 1500;

	private static final Logger log = Logger.getLogger(SetCluKeyCommand.class);

	protected SetCluKeyCommand(CipherKey key, CipherKey newKey, String ip)
	{
		super(Messages.window_settingnewprojectkey_lblTitle);

		this.cipherKey = key;
		this.newCipherKey = newKey;
		this.ipAddress = ip;
	}

	@Override
	public void doWork(IProgressMonitor monitor)
	{
		monitor.subTask(Messages.window_settingnewprojectkey_lblTitle);

		InetAddress inetAddress;
		try
		{
			inetAddress = InetAddress.getByName(this.ipAddress);
		}
		catch (UnknownHostException e)
		{
			log.error("Invalid IP CLU to set new key", e);
			setErrorMessage(Messages.message_cluhaveinvalidip_lblMessage);
			return;
		}

		// clone gives the header and body their own arrays, separate from those returned by the
		// CipherKey's specs.
		byte[] newKey = this.newCipherKey.getKey().getEncoded().clone();
		byte[] newIv = this.newCipherKey.getIvSpec().getIV().clone();

		// Header layout: 32 random bytes ':' 16-byte IV ':' request name
		byte[] data = new byte[61];
		byte[] randomHeader = new byte[32];

		new Random().nextBytes(randomHeader);
		
		// The sizes add up to the 61-byte buffer: 32 random bytes, 1 colon, 16 IV bytes, 1 colon
		// and 11 bytes for req_set_key.
		System.arraycopy(randomHeader, 0, data, 0, randomHeader.length);
		System.arraycopy(":".getBytes(), 0, data, 32, 1);
		
		// arraycopy needs at least 16 IV bytes, or it throws ArrayIndexOutOfBoundsException; a
		// longer IV is cut to 16.
		System.arraycopy(newIv, 0, data, 33, 16);
		System.arraycopy(":".getBytes(), 0, data, 49, 1);
		System.arraycopy(REQUEST_HEADER.getBytes(), 0, data, 50, REQUEST_HEADER.length());

		CLUCommand.CommandHeader header = new CLUCommand.CommandHeader(data);
		CipherWrapper cipher = new CipherWrapper(this.cipherKey);
		CluCommandClient client = new CluCommandClient(cipher);

		client.setAddress(inetAddress);
		client.setPort(1234);
		client.setTimeout(TIMEOUT_MS);

		CLUCommand command = new CLUCommand(header, newKey, null);
		try
		{
			client.sendCommand(command);
		}
		catch (IOException e)
		{
			log.warn("Error while sendig message to set new key", e);

			// With no finally block, each failure path closes the client itself.
			client.close();

			setErrorMessage(Messages.message_errorwhilesendingnewprojectkey_lblMessage + "\n" + e.getMessage());
			return;
		}

		try
		{
			// The reply is read with the new key, so the check below passes only when the CLU's
			// answer decodes under that key.
			client.setCipher(new CipherWrapper(this.newCipherKey));
			byte[] responseBytes = client.receiveResponseBytes();
			client.close();

			String xml = new String(responseBytes);

			// Exact match on resp:OK, decoded with the platform default charset; any other text is
			// logged and reported as an invalid response.
			if ("resp:OK".equals(xml))
				return;
			log.warn("CLU didn't send valid respond due to set new key. Response: " + xml);

			setErrorMessage(Messages.message_clusentinvalidrespondonsetnewprojectkey_lblMessage);
			return;
		}
		catch (IOException e)
		{
			log.warn("Error while receiving response due to set new key", e);

			client.close();

			setErrorMessage(Messages.message_errorwhilereceivingrespomseonnewprojectkeyaction_lblMessage + "\n" + e.getMessage());
		}
	}
}
