package com.velretec.om.mobile.gui.sendtophone;

import com.velretec.om.mobile.service.RestServer;

import javafx.concurrent.Task;

/**
 * Starts or stops the REST server that serves the interface to the phone, off the FX thread.
 */
public class ServerOperationTask extends Task<Void> {

    public enum ServerOperation {
        START,
        STOP
    }

    private final RestServer restServer;
    private final ServerOperation operation;

    public ServerOperationTask(RestServer restServer, ServerOperation operation) {
        this.restServer = restServer;
        this.operation = operation;
    }

    @Override
    protected Void call() throws Exception {
        if (operation == ServerOperation.START) {
            restServer.start();
        } else {
            restServer.stop();
        }
        return null;
    }
}
