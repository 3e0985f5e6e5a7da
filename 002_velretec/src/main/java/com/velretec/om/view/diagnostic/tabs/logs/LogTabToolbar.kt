package com.velretec.om.view.diagnostic.tabs.logs

import com.velretec.om.app.Messages
import com.velretec.om.core.DevMode
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.Separator
import javafx.scene.control.ToggleButton
import javafx.scene.control.ToolBar
import javafx.scene.control.Tooltip
import org.kordamp.ikonli.javafx.FontIcon
import org.kordamp.ikonli.material.Material

/**
 * Toolbar of a log tab: start and stop the telnet log, word wrap, auto scroll, clear; in
 * development mode also two labels with the sizes of the text and of the scroll-lock buffer.
 */
class LogTabToolbar : ToolBar() {
    val startButton = Button(Messages.getString("start"), FontIcon(Material.PLAY_ARROW))
    val stopButton = Button(Messages.getString("stop"), FontIcon(Material.STOP))
    val wordWrapButton = ToggleButton(null, FontIcon(Material.WRAP_TEXT))
    val autoScrollButton = ToggleButton(null, FontIcon(Material.VERTICAL_ALIGN_BOTTOM))
    val clearButton = Button(null, FontIcon(Material.CLEAR_ALL))
    val devLabelTextLen = Label()
    val devLabelScrollBufferLen = Label()

    init {
        wordWrapButton.tooltip = Tooltip(Messages.getString("word_wrap"))
        autoScrollButton.tooltip = Tooltip(Messages.getString("auto_scroll"))
        autoScrollButton.isSelected = true
        clearButton.tooltip = Tooltip(Messages.getString("clear"))
        items.addAll(startButton, stopButton, Separator(), wordWrapButton, autoScrollButton, clearButton)
        if (DevMode.isEnabled()) {
            items.addAll(Separator(), devLabelTextLen, devLabelScrollBufferLen)
        }
    }
}
