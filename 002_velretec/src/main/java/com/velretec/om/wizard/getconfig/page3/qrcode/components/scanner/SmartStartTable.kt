/*
 * Shows a list of SmartStart entries in a JavaFX table with columns for version, requested keys,
 * DSK and a delete button. The constructor builds the columns, then binds the table to the given
 * observable list, sets the empty-table placeholder and attaches a context menu. Because the
 * table's items are that same list, the delete button and the context menu both remove entries
 * directly from it. The table then refreshes from the list's change events, and any other holder
 * of the list sees the removal too.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.components.scanner

import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.SmartStart
import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums.RequestedKey
import com.velretec.om.wizard.getconfig.page3.qrcode.utilities.Formatter
import javafx.collections.ObservableList
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.scene.control.Button
import javafx.scene.control.ContextMenu
import javafx.scene.control.Label
import javafx.scene.control.MenuItem
import javafx.scene.control.TableCell
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.control.cell.PropertyValueFactory
import javafx.stage.WindowEvent
import javafx.util.Callback
import org.kordamp.ikonli.javafx.FontIcon

/**
 * Shown by the table in place of rows whenever the list is empty.
 */
private const val PLACEHOLDER_NO_DEVICES_ADDED = "No Smart Start devices added"

/**
 * The list is both the table's items and the target of every deletion, so it is shared state
 * between the view and its owner.
 */
internal class SmartStartTable(val smartStartList: ObservableList<SmartStart>) :
  TableView<SmartStart>() {
  init {
    initColumns()
    initCss()

    items = smartStartList
    placeholder = Label(PLACEHOLDER_NO_DEVICES_ADDED)

    initContextMenu()
  }

  private fun initCss() {
    id = "smart-start-table"
  }

  private fun initColumns() {
    val versionColumn: TableColumn<SmartStart, Any> =
      TableColumn<SmartStart, Any>("Version").apply {
        // PropertyValueFactory finds a "version" property or getter on SmartStart by reflection at
        // display time, so a wrong name just shows blank cells.
        cellValueFactory = PropertyValueFactory("version")
      }

    val requestedKeyColumn: TableColumn<SmartStart, List<RequestedKey>> = initRequestedKeyColumn()

    val dskColumn: TableColumn<SmartStart, String> = initDskColumn()

    val deletionColumn: TableColumn<SmartStart, String> = initDeletionColumn()

    versionColumn.minWidth = 180.0

    requestedKeyColumn.minWidth = 200.0

    dskColumn.minWidth = 300.0

    columns.addAll(versionColumn, requestedKeyColumn, dskColumn, deletionColumn)
  }

  private fun initRequestedKeyColumn() =
    TableColumn<SmartStart, List<RequestedKey>>("Requested Key").apply {
      cellValueFactory = PropertyValueFactory("requestedKeys")
      cellFactory =
        Callback {
          object : TableCell<SmartStart, List<RequestedKey>>() {
            override fun updateItem(requestedKeys: List<RequestedKey>?, empty: Boolean) {
              super.updateItem(requestedKeys, empty)
              // Cells are recycled across rows, so text is cleared first; otherwise an empty or
              // null row would keep the previous row's keys.
              text = null
              // Joining with ",\n" puts each requested key on its own line within the cell.
              if (!empty && requestedKeys != null) text = Formatter.requestedKeyList(requestedKeys, ",\n")
            }
          }
        }
    }

  private fun initDskColumn() = TableColumn<SmartStart, String>("DSK").apply {
    cellValueFactory = PropertyValueFactory("dsk")
    cellFactory =
      Callback {
        object : TableCell<SmartStart, String>() {
          override fun updateItem(dsk: String?, empty: Boolean) {
            super.updateItem(dsk, empty)
            text = null
            // Formatter.dsk only changes what is displayed; the stored dsk string stays as is.
            if (!empty && dsk != null) text = Formatter.dsk(dsk)
          }
        }
      }
    cellValueFactory = PropertyValueFactory("dsk")
  }

  private fun initDeletionColumn() = TableColumn<SmartStart, String>("Delete").apply {
    // This column has no cellValueFactory, so its item stays null and only the empty flag decides
    // whether a button is shown.
    cellFactory =
      Callback {
        object : TableCell<SmartStart, String>() {
          /**
           * One button per cell, reused as the cell is recycled to other rows.
           */
          private val deletionBtn = Button().apply {
            graphic = FontIcon()
            styleClass.add("remove-btn")
          }

          override fun updateItem(item: String?, empty: Boolean) {
            super.updateItem(item, empty)
            graphic = null
            text = null
            if (!empty) {
              deletionBtn.onAction =
                object : EventHandler<ActionEvent> {
                  override fun handle(event: ActionEvent) {
                    // The index is read at click time, so it points to whichever row the cell
                    // currently shows.
                    val smartStartToDeletion = tableView.items[index]
                    smartStartList.remove(smartStartToDeletion)
                  }
                }

              graphic = deletionBtn
            }
          }
        }
      }
  }

  private fun initContextMenu() {
    val contextMenu = ContextMenu()

    val delete = MenuItem("Delete device")

    contextMenu.items.addAll(delete)

    contextMenu.onShowing =
      object : EventHandler<WindowEvent> {
        override fun handle(it: WindowEvent) {
          // The menu item is disabled while no row is selected, so the delete action below runs
          // only with a selection.
          delete.isDisable = selectionModel.selectedItem == null
        }
      }

    delete.onAction =
      object : EventHandler<ActionEvent> {
        override fun handle(it: ActionEvent) {
          val smartStartToDeletion = selectionModel.selectedItem
          smartStartList.remove(smartStartToDeletion)
        }
      }

    this.contextMenu = contextMenu
  }
}
