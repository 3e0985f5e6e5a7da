package com.velretec.om.view.diagnostic.tasks.dummy

import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.tasks.IDiagnosticApi
import javafx.concurrent.Task

class DummyDiagnosticApi : IDiagnosticApi {
    /**
     * The sample CLUs of [GetDummyGuiTask], as the interface gives them: without the responses'
     * connection errors (the disconnected CLU keeps its DISCONNECTED status).
     */
    override fun onGuiResponseTask(): Task<List<CluDiagnosticGui>> = object : Task<List<CluDiagnosticGui>>() {
        override fun call() = GetDummyGuiTask().apply { run() }.get().map { it.cluDiagnosticGui }
    }
    /**
     * Completes at once and sends nothing, so the GUI data is left unchanged.
     */
    override fun onTfBusOrderChangeTask(cluDiagnosticGui: CluDiagnosticGui): Task<Unit> = object : Task<Unit>() {
        // Dummy order change does nothing
        override fun call() {
        }
    }
}
