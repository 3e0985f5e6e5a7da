/*
 * Supplies the diagnostic view with its two background jobs and builds a new task on every call,
 * because a JavaFX Task instance can run only once.
 */
package com.velretec.om.view.diagnostic.async;

import com.velretec.om.view.diagnostic.connection.DiagnosticGuiResponse;
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui;
import com.velretec.om.view.diagnostic.tasks.IDiagnosticApi;

import java.util.List;

import javafx.concurrent.Task;

import kotlin.Unit;

public class DiagnosticApiImpl implements IDiagnosticApi {

    @Override
    public Task<List<DiagnosticGuiResponse>> onGuiResponseTask() {
        return  new GuiResponseTask();
    }

    @Override
    public Task<Unit> onTfBusOrderChangeTask(CluDiagnosticGui cluGui) {
        return new TfBusOrderTask(cluGui);
    }
}
