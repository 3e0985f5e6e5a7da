package com.velretec.om.view.diagnostic.utility

import com.velretec.om.app.Messages
import javafx.collections.ObservableList
import javafx.geometry.Insets
import javafx.geometry.Pos
import javafx.scene.control.Button
import javafx.scene.control.TableCell
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.control.Tooltip
import javafx.scene.control.cell.PropertyValueFactory
import javafx.scene.layout.BorderPane
import javafx.scene.layout.VBox
import javafx.util.Callback
import org.kordamp.ikonli.javafx.FontIcon
import org.kordamp.ikonli.material.Material

/**
 * A value that can be watched: [subscribe]d listeners get every [update], on the calling thread.
 */
interface IObservable<T> {
    val value: T?
    fun update(newValue: T?)
    fun subscribe(listener: (T?) -> Unit)
}

/** Plain holder of an [IObservable] value. */
class ObservableWrapper<T>(initialValue: T? = null) : IObservable<T> {
    private val listeners = mutableListOf<(T?) -> Unit>()
    override var value: T? = initialValue
        private set

    override fun update(newValue: T?) {
        value = newValue
        listeners.toList().forEach { it(newValue) }
    }

    override fun subscribe(listener: (T?) -> Unit) {
        listeners.add(listener)
    }
}

/**
 * A column showing the bean property [property] of the rows (through its getter); [formatting],
 * when given, turns the value into the cell text, else the value's toString is shown.
 */
fun <S, T> createPropertyValueColumn(
    property: String,
    title: String,
    formatting: ((T?) -> String)? = null,
    prefWidth: Double? = null
): TableColumn<S, T> {
    val column = TableColumn<S, T>(title)
    column.id = property
    column.cellValueFactory = PropertyValueFactory<S, T>(property)
    if (prefWidth != null) {
        column.prefWidth = prefWidth
    }
    if (formatting != null) {
        column.cellFactory = Callback {
            object : TableCell<S, T>() {
                override fun updateItem(item: T?, empty: Boolean) {
                    super.updateItem(item, empty)
                    text = if (empty) null else formatting(item)
                }
            }
        }
    }
    return column
}

/** Same, with the cell text given by [formatting] (the form used with a trailing lambda). */
fun <S, T> createPropertyValueColumn(property: String, title: String, formatting: (T?) -> String): TableColumn<S, T> =
    createPropertyValueColumn(property, title, formatting, null)

/** A column showing a boolean bean property as [trueText] / [falseText] (blank when unknown). */
fun <S> createBooleanColumn(property: String, title: String, trueText: String, falseText: String): TableColumn<S, Boolean> {
    return createPropertyValueColumn(property, title, { value: Boolean? ->
        when (value) {
            true -> trueText
            false -> falseText
            null -> ""
        }
    })
}

/** The toolbar button that opens the column settings of a table. */
fun createColumnSettingsButton(): Button {
    val button = Button()
    button.graphic = FontIcon(Material.VIEW_COLUMN)
    button.tooltip = Tooltip(Messages.getString("column_settings"))
    return button
}

/** The column of arrow buttons beside an ordered table. */
fun createOrderArrowsPanel(): VBox {
    val panel = VBox(5.0)
    panel.alignment = Pos.CENTER
    panel.padding = Insets(5.0)
    return panel
}

/** Moves the selected rows one place up (the selection follows); the first row does not move. */
fun <T> createMoveMultipleUpButton(items: ObservableList<T>, selectionModel: TableView.TableViewSelectionModel<T>): Button {
    val button = Button()
    button.graphic = FontIcon(Material.ARROW_UPWARD)
    button.setOnAction { moveSelected(items, selectionModel, -1) }
    return button
}

/** Moves the selected rows one place down (the selection follows); the last row does not move. */
fun <T> createMoveMultipleDownButton(items: ObservableList<T>, selectionModel: TableView.TableViewSelectionModel<T>): Button {
    val button = Button()
    button.graphic = FontIcon(Material.ARROW_DOWNWARD)
    button.setOnAction { moveSelected(items, selectionModel, 1) }
    return button
}

/**
 * Moves the rows at the selected indices by [step] (-1 or 1). Nothing moves when a selected row is
 * already at the edge in that direction, so the rows keep their relative order.
 */
internal fun <T> moveSelected(items: ObservableList<T>, selectionModel: TableView.TableViewSelectionModel<T>, step: Int) {
    val indices = selectionModel.selectedIndices.toList().sorted()
    if (indices.isEmpty()) return
    if (indices.first() + step < 0 || indices.last() + step >= items.size) return
    val ordered = if (step < 0) indices else indices.reversed()
    val copy = items.toMutableList()
    for (index in ordered) {
        val item = copy.removeAt(index)
        copy.add(index + step, item)
    }
    items.setAll(copy)
    selectionModel.clearSelection()
    indices.forEach { selectionModel.select(it + step) }
}

/** The table inside a border pane (the way the panels lay tables out). */
fun <S> TableView<S>.wrapInBorderPane(): BorderPane {
    val pane = BorderPane(this)
    pane.padding = Insets(5.0)
    return pane
}
