/*
 * Starts a JavaFX application whose window is a new MainWindow, maximized and resizable, holding
 * an UpgradeFirmwarePanel built from that window and a fresh LocalAppContext.
 */
package com.velretec.om.view.firmware

import com.velretec.om.app.LocalAppContext
import com.velretec.om.app.MainWindow
import javafx.application.Application
import javafx.stage.Stage

class UpgradeFirmwareApp : Application() {

    override fun start(primaryStage: Stage?) {
        // The given stage is only checked for null; the separate MainWindow is what gets shown.
        if (primaryStage != null) {
            val firmwareWindow = MainWindow()
            firmwareWindow.title = "Firmware Update View"
            firmwareWindow.isResizable = true
            firmwareWindow.isMaximized = true
            firmwareWindow.width = 450.0
            firmwareWindow.height = 450.0
            val appContext = LocalAppContext()
            val upgradeFirmwarePanel = UpgradeFirmwarePanel(firmwareWindow, appContext)
            firmwareWindow.setMainPanel(upgradeFirmwarePanel)
            firmwareWindow.show();
        }

    }

}
