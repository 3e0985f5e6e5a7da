/*
 * Runnable that tells one CLU to switch its monitor on or off, posted to the SWT display thread by
 * MonitorController.setMonitorActive. It builds a fresh CluClient keyed with the project cipher
 * key, targets the CLU's IP on port 1234 and sends one command; an IOException is only logged.
 */
package com.velretec.om.utils;

import com.velretec.om.cipher.Cipher2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;

import java.io.IOException;
import java.net.InetAddress;

class CluMonitorToggleTask implements Runnable
{
	public void run()
	{
		// Send query to the CLU, to change the state of its monitor
		ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		Cipher2 cipher = new Cipher2(projectProperties.getProjectCipherKey());
		CluClient client = new CluClient(cipher);
		client.setPort(1234);
		
		try
		{
			// The payload is "1" or "0" followed by ":4343", the same number as
			// SystemMonitorEventsJob's listening port; enabling gives "1:4343".
			CLUCommand cmd = new CLUCommand(MonitorController.monitorControlHeader, (enable ? "1" : "0") + ":4343");
			client.setAddress(InetAddress.getByName(clu.getIpAddress()));
			client.sendCommand(cmd);
		}
		catch (IOException e)
		{
			MonitorController.logger.error("Error while sending query to the CLU, to change state monitor activity", e);
		}
	}
	
	CluMonitorToggleTask(MonitorController controller, boolean enable, CLU clu)
	{
		this.controller = controller;
		this.enable = enable;
		this.clu = clu;
	}
	
	final MonitorController controller;
	
	private final boolean enable;
	private final CLU clu;

}
