/*
 * Firmware view that hands out a single UpgradeFirmwarePanel, built from the main window and app
 * context on first request.
 */
package com.velretec.om.app.view

import com.velretec.om.app.MainWindow
import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import com.velretec.om.view.firmware.UpgradeFirmwarePanel
import javafx.scene.layout.Pane
import org.kordamp.ikonli.material.Material

class UpdateFirmwareView(val mainWindow: MainWindow, val appContext: IAppContext) : AbstractView(Messages.getString("firmware"), Material.MEMORY) {

    /**
     * Null until getViewPanel first runs; then holds the panel returned on every later call.
     */
    var viewPanelInstance: Pane? = null

    override fun getViewPanel(): Pane {
        if(viewPanelInstance == null) {
            viewPanelInstance = UpgradeFirmwarePanel(mainWindow, appContext)
        }
        return viewPanelInstance as Pane
    }
}
