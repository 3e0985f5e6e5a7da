/*
 * Sends one CLU a command that switches its monitor on or off.
 * MonitorRequestManager.setMonitorState queues an instance on the SWT display thread. For each
 * change, run builds a fresh encrypted client from the project cipher key.
 */
package com.velretec.om.utils;

import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CluCommandClient;

import java.io.IOException;
import java.net.InetAddress;

class MonitorStateChangeTask implements Runnable {

    final MonitorRequestManager controller;
    private final boolean enable;
    private final CLU clu;

    /**
     * Building the Monitor state change task.
     */
    MonitorStateChangeTask(MonitorRequestManager controller, boolean enable, CLU clu) {
        this.controller = controller;
        this.enable = enable;
        this.clu = clu;
    }

    /**
     * Run the state change.
     */
    @Override
    public void run() {
        ProjectProperties properties = TreeModel.getInstance().getProjectProperties();

        CipherWrapper wrapper = new CipherWrapper(properties.getProjectCipherKey());

        CluCommandClient client = new CluCommandClient(wrapper);

        client.setPort(1234);
        try {
            // The body is the flag followed by 4343, the same number as
            // SystemMonitorListenerJob.PORT. Enabling therefore sends "1:4343" and disabling sends
            // "0:4343".
            CLUCommand command
                = new CLUCommand(MonitorRequestManager.MONITOR_REQ_HEADER, (enable ? "1" : "0") + ":4343");
            InetAddress address = InetAddress.getByName(clu.getIpAddress());
            client.setAddress(address);
            client.sendCommand(command);
        } catch (IOException e) {
            MonitorRequestManager.logger.error("Error while sending query to the CLU, to change state monitor activity", e);
        }
    }
}
