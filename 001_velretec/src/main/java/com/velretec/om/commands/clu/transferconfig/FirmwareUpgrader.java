/*
 * Runs a firmware upgrade on one CLU as a fixed handshake over an encrypted command connection on
 * port 1234. A start request with a random session id opens the upgrade, the file goes through
 * CluFileTransfer, and the CLU must then report the states INIT, VERIFYING, REBOOTING and SUCCESS
 * in that order. Each state is awaited by expectStatus, which reads one reply from the connection
 * held in a field. Any unexpected reply or network error ends in a MessageException, and the
 * connection is closed in every case.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.utils.NetworkUtils;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.exceptions.MessageException;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.network.CluFileTransfer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;

public class FirmwareUpgrader
{
	private CluCommandClient connection = null;
	private static final CLUCommand.CommandHeader startUpgradeHeader = new CLUCommand.CommandHeader("req_start_fw_upgrade");
	/**
	 * Each status reply must start with this prefix before its state is checked.
	 */
	private static final String statusResponsePrefix = "resp_fw_upgrade_status";
	private static final String initState = "INIT";
	private static final String verifyingState = "VERIFYING";
	private static final String rebootingState = "REBOOTING";
	private static final String successState = "SUCCESS";

	private final String cluAddress;
	private static Logger log = Logger.getLogger(FirmwareUpgrader.class);

	public FirmwareUpgrader(String cluAddress) {
		this.cluAddress = cluAddress;
	}

	/**
	 * Reports four progress units, one per stage, and returns normally only after the SUCCESS
	 * status arrives.
	 */
	public void upgrade(File firmwarePathAndName, IProgressMonitor monitor) throws IOException, MessageException {
		monitor.subTask(Messages.window_upgraderclufirmware_hdrCheckingConnectionWithCLU);
		monitor.worked(1);
		ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		CipherWrapper cipherWrapper = new CipherWrapper(projectProperties.getProjectCipherKey());
		try
		{
			this.connection = new CluCommandClient(cipherWrapper);
			this.connection.setAddress(InetAddress.getByName(this.cluAddress));
			this.connection.setPort(1234);
			// 90000 ms, so each reply may take up to 90 seconds.
			this.connection.setTimeout(90000);
			CLUCommand command = new CLUCommand(startUpgradeHeader, CLUCommand.generateRandomSessionId());
			this.connection.sendCommand(command);
			// The connection field must be set before any expectStatus call, because that method
			// reads from it.
			expectStatus(initState);

			monitor.subTask(Messages.window_upgraderclufirmware_hdrSendingFileToCLU);
			monitor.worked(1);
			InetAddress cluInetAddress = InetAddress.getByName(this.cluAddress);
			// The file itself is sent through a separate transfer path; the VERIFYING status that
			// follows is still read from the command connection.
			CluFileTransfer.getInstance().sendFirmware(firmwarePathAndName, cluInetAddress);
			expectStatus(verifyingState);

			monitor.subTask(Messages.window_upgraderclufirmware_hdrVerifyingFirmware);
			monitor.worked(1);
			expectStatus(rebootingState);

			monitor.subTask(Messages.window_upgraderclufirmware_hdrUpgradeAndResetCLU);
			monitor.worked(1);
			expectStatus(successState);
			monitor.done();
		}
		catch (UnknownHostException e) {
			fail("Error while upgrading firmware on CLU");
		}
		catch (IOException e) {
			fail("Error while upgrading firmware on CLU");
		}
		finally
		{
			// The connection is closed on success and on every failure, including the
			// MessageException thrown by expectStatus.
			if (this.connection != null) {
				this.connection.close();
			}
		}
		
	}

	private void expectStatus(String expectedState) throws IOException, MessageException {
	
		// Waits 500 ms before each read.
		pause(500L);
		
		String recv = this.connection.receiveStringFromResponse().trim();
		log.info("Received command: " + recv);
		// The state only has to appear somewhere in the reply. For example, a reply of
		// "resp_fw_upgrade_status VERIFYING" passes when VERIFYING is expected but fails when
		// REBOOTING is expected.
		if (!recv.startsWith(statusResponsePrefix) || !recv.contains(expectedState))
			fail(recv);
	}

	/**
	 * Always throws, so callers never continue after it returns.
	 */
	private void fail(String reply)
			throws MessageException {
		
		log.info("Error while upgrading firmware on CLU. Received command: " + reply);
		throw new MessageException("Error while upgrading firmware on CLU. Received command: " + reply);
	}

	private void pause(long millis)
	{
		try {
			// An interrupt ends the pause early and is swallowed; the read that follows still
			// takes place.
			Thread.sleep(millis);
		}
		catch (InterruptedException e) {
		}
	}
}
