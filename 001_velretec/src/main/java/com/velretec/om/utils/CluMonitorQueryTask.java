/*
 * Runnable that sends the command "monitor_req_control:2" to each CLU that
 * getAllCluObjectList(false, false) returns, one after another, over a single CluClient on port
 * 1234. MonitorController posts it to the SWT display thread, so these network sends run there.
 * The client is keyed with the project cipher key read at run time, so a changed key is used from
 * the next run on.
 */
package com.velretec.om.utils;

import com.velretec.om.cipher.Cipher2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluClient;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

class CluMonitorQueryTask implements Runnable
{
	@SuppressWarnings("unchecked")
	@Override
	public void run()
	{
		// Search for CLUs
		List<TreeObject> cluObjects = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
		
		// Send query to the CLU, to check the status of their monitors
		ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		Cipher2 cipher = new Cipher2(projectProperties.getProjectCipherKey());
		CluClient client = new CluClient(cipher);
		client.setPort(1234);
		
		for (TreeObject node : cluObjects)
		{
			CLU clu = (CLU) node.getSpecificObject();
			// A failure for one CLU is logged and the loop moves on, so one unreachable address
			// does not stop the rest.
			try
			{
				client.setAddress(InetAddress.getByName(clu.getIpAddress()));
				client.sendCommand(new CLUCommand("monitor_req_control:2", true));
			}
			catch (IOException e)
			{
				MonitorController.logger.error("Error while sending query to the CLU, to check the status of their monitors", e);
			}	
		}
	}
	CluMonitorQueryTask(MonitorController controller)
	{		
		this.controller = controller;
	}
	final MonitorController controller;
}
