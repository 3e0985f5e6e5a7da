/*
 * Background job that tells a CLU, identified by its serial number, to take a new IP address.
 * doWork broadcasts a request whose body is the serial in hex, the new IP and, when the project
 * has one, the gateway. The request is encrypted with the given key when the project marks the
 * CLU's current address as encrypted. It then waits for a reply from either the old or the new
 * address and checks the reply's prefix. Every failure becomes an error message instead of an
 * exception.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.utils.NetworkUtils;
import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.commands.NamedJob;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.network.CluResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;

public class SetCluIpCommand extends NamedJob
{
	private static final CLUCommand.CommandHeader REQUEST_HEADER = new CLUCommand.CommandHeader("req_set_clu_ip");
	private static final String RESPONSE_PREFIX = "resp_set_clu_ip";
	private final String newIpAddress;
	private String cluIpAddress;
	private Long serialNumber;
	private final CipherKey cipherKey;
	/**
	 * Per-receive timeout in milliseconds passed to the client.
	 */
	private static final int TIMEOUT_MS = 1500;

	private static Logger log = Logger.getLogger(SetCluIpCommand.class.getName());

	public SetCluIpCommand(String cluIpAddress, String newIpAddress, long serialNumber, CipherKey key)
	{
		super(Messages.window_setaddressip_hdrSetIpCLU);
		this.cluIpAddress = cluIpAddress;
		this.newIpAddress = newIpAddress;
		this.serialNumber = serialNumber;
		this.cipherKey = key;
	}

	@Override
	public void doWork(IProgressMonitor monitor)
	{
		monitor.subTask(
			String.format(Messages.window_setaddressip_hdrSetIpOnCLU, this.newIpAddress,
			              "CLU SN: " + this.serialNumber, this.cluIpAddress));

		CluCommandClient client = null;

		try
		{
			CipherWrapper cipher = new CipherWrapper(this.cipherKey);

			client = new CluCommandClient(0, NetworkUtils.getLocalInetAddress(), cipher);
			client.setTimeout(TIMEOUT_MS);
			client.setPort(1234);
			
			TreeModel treeModel = TreeModel.getInstance();
			ProjectProperties projectProperties = treeModel.getProjectProperties();
			// The encryption flag is looked up by the CLU's current address, the one the project
			// already knows.
			client.setEncrypted(projectProperties.isEncyptedClu(this.cluIpAddress));
			
			String gateway = projectProperties.getGateway();
			
			StringBuilder bodyBuilder = new StringBuilder();

			// %08x pads to eight lowercase hex digits, so serial 255 gives 000000ff and the body
			// reads 000000ff:NEWIP or 000000ff:NEWIP:GATEWAY; serials wider than 32 bits produce
			// more digits.
			String hexUid = String.format("%08x", serialNumber);

			bodyBuilder.append(hexUid);
			bodyBuilder.append(":");
			bodyBuilder.append(newIpAddress);

			if (gateway != null) {
			    bodyBuilder.append(":");
	            bodyBuilder.append(gateway);
			}

			CLUCommand command = new CLUCommand(REQUEST_HEADER, bodyBuilder.toString());
			client.broadcastCommand(command);

			CluResponse response;
			// getByName on either address can throw UnknownHostException, which is handled below.
			List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getByName(this.cluIpAddress), InetAddress.getByName(this.newIpAddress));

			// The CLU may answer from its old or from its new address
			do {
				// Replies from other senders are dropped; the loop has no count limit and ends
				// only on a matching reply or an exception from receiveResponse.
				response = client.receiveResponse();
			} while (!isFromExpectedAddress(response, inetAddresses));

			byte[] body = response.getData();

			String xml = new String(body);

			// The reply body is decoded with the platform default charset and must begin with
			// resp_set_clu_ip followed by a colon; any other text is logged and reported as an
			// invalid response.
			if (!xml.startsWith(RESPONSE_PREFIX + ":"))
			{
				log.error("Received an unknown package from the response on set the IP address on CLU - " + xml);

				setErrorMessage(Messages.message_clusentinvalidrespondonsetnewip_lblMessage);
			}
		}
		catch (UnknownHostException e)
		{
			// UnknownHostException and SocketTimeoutException are IOException subclasses, so their
			// handlers must stay ahead of the IOException one.
			log.error("When sent a request to set the IP address CLU, error has occurred " + "with an unknown host", e);

			setErrorMessage(Messages.message_errorsetipclu_lblErrorHostWhileSendingRequestSetIp);
			
			return;
		}
		catch (SocketTimeoutException e)
		{
			String message = String.format(
				"An error occurred while setting the IP address %s for CLU %s. CLU is not answered within a specified time.",
				this.newIpAddress, this.cluIpAddress);

			log.error(message);
			setErrorMessage(String.format(Messages.message_errorsetipclu_lblMessage, this.newIpAddress, this.cluIpAddress));
			
			return;
		}
		catch (IOException e)
		{
			log.error("When sent a request to set the IP address CLU, an error occurred " + "sending commands over socket", e);

			setErrorMessage(Messages.message_errorsetipclu_lblErrorSocket);
			
			return;
		}
		catch (Throwable e)
		{
			// Any other failure gets the socket error message, without logging.
			setErrorMessage(Messages.message_errorsetipclu_lblErrorSocket);
		}
		finally
		{
			// Runs on every path, including the early returns in the catch blocks, so the client
			// is always closed once created.
			if (client != null)
			{
				client.close();
			}
		}
	}
	
	/**
	 * Returns false for a null list; otherwise true when the response's sender equals one of the
	 * given addresses.
	 */
	private boolean isFromExpectedAddress(CluResponse response, List<InetAddress> inetAddresses) {
		if (inetAddresses == null) {
			return false;
		}
		
		for (InetAddress address : inetAddresses) {
			if (address.equals(response.getAddress())) {
				return true;
			}
		}
		
		return false;
	}
}
