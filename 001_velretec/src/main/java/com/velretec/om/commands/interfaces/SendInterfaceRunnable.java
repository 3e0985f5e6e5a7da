/*
 * Refreshes the local address held by DeviceManager; SendInterfaceCommand runs it on a separate
 * thread.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.om.net.protocol.DeviceManager;

class SendInterfaceRunnable implements Runnable {
    final SendInterfaceCommand owner;

    SendInterfaceRunnable(SendInterfaceCommand owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceManager.getInstance().refreshLocalAddress();
    }
}
