/*
 * Scripts view, titled by the "scripts" message with a code icon; its panel only shows that title
 * centred in a BorderPane.
 */
package com.velretec.om.app.view

import com.velretec.om.app.MainWindow
import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import javafx.scene.control.Label
import javafx.scene.layout.BorderPane
import javafx.scene.layout.Pane
import org.kordamp.ikonli.material.Material

class LuaScriptsView(val mainWindow: MainWindow, val appContext: IAppContext) : AbstractView(Messages.getString("scripts"), Material.CODE) {


    /**
     * Each call returns a fresh panel instance.
     */
    override fun getViewPanel(): Pane {
        return BorderPane(Label(name))
    }
}
