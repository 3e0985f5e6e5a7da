/*
 * Implements the diagnostic API as a factory of JavaFX tasks: each call returns a new task that
 * has not been started, so the caller decides where it runs.
 */
package com.velretec.om.view.diagnostic.apiimpl;

import com.velretec.om.view.diagnostic.model.CluDiagnosticGui;
import com.velretec.om.view.diagnostic.tasks.IDiagnosticApi;

import java.util.List;

import javafx.concurrent.Task;

import kotlin.Unit;

public class DiagnosticApiImpl implements IDiagnosticApi {

    public Task<List<CluDiagnosticGui>> onGuiResponseTask() {
        return new GuiResponseTask();
    }

    public Task<Unit> onTfBusOrderChangeTask(CluDiagnosticGui cluGui) {
        return new TfBusOrderChangeTask(cluGui);
    }

}
