/*
 * Base type giving every view a display name, an icon and a panel.
 */
package com.velretec.om.app.view

import javafx.scene.layout.Pane
import org.kordamp.ikonli.Ikon

abstract class AbstractView( val name: String, val icon:Ikon) {

    abstract fun getViewPanel(): Pane
}
