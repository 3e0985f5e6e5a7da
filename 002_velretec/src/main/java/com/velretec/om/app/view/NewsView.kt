/*
 * News view whose panel is a BorderPane holding a WebView that loads a support web page.
 */
package com.velretec.om.app.view

import com.velretec.om.app.MainWindow
import com.velretec.om.app.Messages
import com.velretec.om.core.IAppContext
import javafx.scene.layout.BorderPane
import javafx.scene.layout.Pane
import javafx.scene.web.WebView
import org.kordamp.ikonli.material.Material

class NewsView(val mainWindow: MainWindow, val appContext: IAppContext) : AbstractView(Messages.getString("news"), Material.INFO) {

    /**
     * Creates a new BorderPane and WebView on every call, so each call starts a fresh page load
     * instead of reusing an earlier one.
     */
    override fun getViewPanel(): Pane {
        val viewPanel = BorderPane()
        val webView = WebView()

        webView.engine.load("https://support.vendor.example/en/support/home")
        viewPanel.center = webView

        return viewPanel
    }
}
