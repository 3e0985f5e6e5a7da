package com.velretec.om.view.diagnostic.tasks.dummy

import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.tasks.IDiagnosticApi
import javafx.concurrent.Task

class DummyDiagnosticApi : IDiagnosticApi {
    override fun onGuiResponseTask(): Task<List<CluDiagnosticGui>> = GetDummyGuiTask()
    /**
     * Completes at once and sends nothing, so the GUI data is left unchanged.
     */
    override fun onTfBusOrderChangeTask(cluDiagnosticGui: CluDiagnosticGui): Task<Unit> = object : Task<Unit>() {
        // Dummy order change does nothing
        override fun call() {
        }
    }
}
