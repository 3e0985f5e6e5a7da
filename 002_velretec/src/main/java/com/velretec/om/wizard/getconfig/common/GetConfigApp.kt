/*
 * Opens the device configuration wizard as a JavaFX application. start builds an 800 by 600
 * resizable main window with the wizard stylesheet, then wraps a new GetConfigWizard and a local
 * application context in an FxWizardPanel, installs that panel and shows the window.
 */
package com.velretec.om.wizard.getconfig.common

import com.velretec.om.app.LocalAppContext
import com.velretec.om.app.MainWindow
import com.velretec.om.wizard.common.FxWizardPanel

import javafx.application.Application
import javafx.stage.Stage

/**
 * Default wizard application.
 */
class GetConfigApp : Application() {

    override fun start(primaryStage: Stage?) {
        // If the stage is null, nothing is built or shown.
        if (primaryStage != null) {
            val wizardWindow = MainWindow().apply {
                title = "Configure Device"
                isResizable = true
                isMaximized = false
                width = 800.0
                height = 600.0

                scene.stylesheets.add("styles/get-config-wizard.css")
            }
            val appContext = LocalAppContext()
            val wizardPanel = FxWizardPanel(wizardWindow, appContext, GetConfigWizard())
            wizardWindow.setMainPanel(wizardPanel)
            wizardWindow.show()
        }
    }

}
