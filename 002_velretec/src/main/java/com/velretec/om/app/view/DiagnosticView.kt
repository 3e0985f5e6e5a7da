/*
 * Supplies the diagnostic view's content: a DiagnosticPanel fed with a MockDiagnosticApi and a
 * callback that opens another application window. Each getViewPanel call builds a fresh panel, and
 * the callback runs only when DiagnosticPanel invokes it.
 */
package com.velretec.om.app.view

import com.velretec.om.app.MainPanel
import com.velretec.om.app.MainWindow
import com.velretec.om.core.IAppContext
import com.velretec.om.view.diagnostic.tabs.DiagnosticPanel
import com.velretec.om.view.diagnostic.tasks.mock.MockDiagnosticApi
import javafx.scene.layout.Pane
import org.kordamp.ikonli.material.Material

class DiagnosticView(val mainWindow: MainWindow, val appContext: IAppContext) : AbstractView("Diagnostic", Material.POLL) {

    override fun getViewPanel(): Pane {
        return DiagnosticPanel(mainWindow, appContext, MockDiagnosticApi(appContext), null, OpenNewWindowRunnable(appContext))
    }

    /**
     * The new window's MainPanel gets the same appContext object that this view holds, so both
     * windows share one context.
     */
    private class OpenNewWindowRunnable(val appContext: IAppContext) : Runnable {
        override fun run() {
            val newWindow = MainWindow()
            newWindow.title = "Velretec Configurator"
            newWindow.isResizable = true
            newWindow.isMaximized = true
            newWindow.width = 1100.0
            newWindow.height = 600.0
            // The panel is built for the new window and attached before show(), so the window has
            // content when it first appears.
            val mainPanel = MainPanel(newWindow, appContext)
            newWindow.mainPanel = mainPanel
            newWindow.show()
        }
    }

}
