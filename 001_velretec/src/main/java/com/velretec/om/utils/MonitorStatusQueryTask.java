/*
 * Asks every CLU listed by the object manager model to report its monitor state.
 * MonitorRequestManager.requestMonitorStatus queues this task on the SWT display thread. The task
 * only sends and never waits for a reply.
 */
package com.velretec.om.utils;

import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluCommandClient;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

class MonitorStatusQueryTask implements Runnable {

    final MonitorRequestManager controller;

    MonitorStatusQueryTask(MonitorRequestManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        List<TreeObject> cluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
        ProjectProperties properties = TreeModel.getInstance().getProjectProperties();

        CipherWrapper wrapper = new CipherWrapper(properties.getProjectCipherKey());

        // One client serves every CLU. Only its target address changes on each iteration, while
        // the port and cipher stay fixed.
        CluCommandClient client = new CluCommandClient(wrapper);

        client.setPort(1234);
        for(TreeObject treeObject : cluList) {
            // Each entry is assumed to wrap a CLU. Any other specific object throws
            // ClassCastException, which is not caught and ends the loop.
            CLU clu = (CLU) treeObject.getSpecificObject();
            try {
                InetAddress address = InetAddress.getByName(clu.getIpAddress());
                client.setAddress(address);
                CLUCommand command = new CLUCommand("monitor_req_control:2", true);
                client.sendCommand(command);
            } catch (IOException e) {
                MonitorRequestManager.logger.error("Error while sending query to the CLU, to check the status of their monitors", e);
            }
        }
    }
}
