/*
 * Devices view, titled by the "devices" message with a module icon; its panel only shows that
 * title in a BorderPane.
 */
package com.velretec.om.app.view

import com.velretec.om.app.MainWindow
import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import javafx.scene.control.Label
import javafx.scene.layout.BorderPane
import javafx.scene.layout.Pane
import org.kordamp.ikonli.material.Material

class DevicesView(val mainWindow: MainWindow, val appContext: IAppContext) : AbstractView(Messages.getString("devices"), Material.VIEW_MODULE) {


    /**
     * Builds a new panel on every call; nothing is cached.
     */
    override fun getViewPanel(): Pane {
        return BorderPane(Label(name))
    }
}
