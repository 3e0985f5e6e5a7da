package com.velretec.om.view.diagnostic.columns

import com.velretec.om.app.Messages
import javafx.scene.control.ButtonType
import javafx.scene.control.CheckBox
import javafx.scene.control.Dialog
import javafx.scene.control.TableView
import javafx.scene.layout.VBox
import javafx.stage.Window

/**
 * Column settings of a table: one check box per column, showing or hiding it. The choice is
 * applied on OK and kept for the next opening.
 */
class TableSettingsDialog<S>(owner: Window, private val table: TableView<S>) : Dialog<ButtonType>() {

    init {
        initOwner(owner)
        title = Messages.getString("column_settings")
        headerText = null
        dialogPane.buttonTypes.addAll(ButtonType.OK, ButtonType.CANCEL)
        setOnShowing { dialogPane.content = createContent() }
    }

    private fun createContent(): VBox {
        val box = VBox(8.0)
        val checkBoxes = table.columns.map { column ->
            CheckBox(column.text).apply { isSelected = column.isVisible }
        }
        box.children.addAll(checkBoxes)
        setResultConverter { button ->
            if (button == ButtonType.OK) {
                table.columns.forEachIndexed { index, column -> column.isVisible = checkBoxes[index].isSelected }
            }
            button
        }
        return box
    }
}
