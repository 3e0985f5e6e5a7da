/*
 * Declares two JavaFX task factories: one loads a list of CluDiagnosticGui, the other applies an
 * order change for one.
 */
package com.velretec.om.view.diagnostic.tasks

import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import javafx.concurrent.Task

interface IDiagnosticApi {
    fun onGuiResponseTask(): Task<List<CluDiagnosticGui>>
    fun onTfBusOrderChangeTask(cluDiagnosticGui: CluDiagnosticGui): Task<Unit>
}
