package com.velretec.om.wizard.getconfig.page3.qrcode.components

import com.velretec.om.app.Messages
import com.velretec.om.wizard.getconfig.page3.ProvisioningNode
import com.velretec.om.wizard.getconfig.page3.qrcode.utilities.Formatter
import javafx.collections.FXCollections
import javafx.collections.ObservableList
import javafx.scene.control.ContextMenu
import javafx.scene.control.Label
import javafx.scene.control.MenuItem
import javafx.scene.control.SelectionMode
import javafx.scene.control.TableCell
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.control.cell.PropertyValueFactory
import javafx.util.Callback

/**
 * This class provides a table for displaying Z-Wave devices. It includes features
 * such as displaying devices in a table format, with selectable rows and a context menu
 * for deleting selected devices. The class also provides methods for setting up the table view and context menu,
 * as well as formatting the display of device data.
 */
class SmartStartTableDevice : TableView<ProvisioningNode>() {
    private val deleteMenuItem: MenuItem = MenuItem(Messages.getString("delete_selected"))
    private val provisioningNodes: ObservableList<ProvisioningNode> = FXCollections.observableArrayList()

    init {
        initTable()
        initColumns()
        initContextMenu()
    }

    /**
     * Set the list of z-wave nodes that will be displayed in the table.
     *
     * @param provisioningNodes List of z-wave nodes to display.
     */
    fun setProvisioningNodes(provisioningNodes: List<ProvisioningNode>) {
        // Rows with the same DSK are collapsed, and the first occurrence wins. For example, three
        // nodes with DSKs A, B, A give rows A, B. An empty list clears the table and shows the
        // placeholder.
        val distinct = provisioningNodes.distinctBy { it.dsk }
        this.provisioningNodes.setAll(distinct)
    }

    /**
     * Configures the context menu action for the Z-Wave device table.
     * The action is triggered when the delete menu item is selected.
     *
     * @param action The action to be performed when the delete menu item is selected.
     * This action is triggered by clicking the delete menu item in the table's context menu.
     */
    fun setActionDeleteContextMenu(action: () -> Unit) {
        // Replaces any earlier handler, so only the last action set runs. The action gets no
        // arguments; it must read the selection from the table itself.
        deleteMenuItem.setOnAction {
            action.invoke()
        }
    }

    /**
     * Configures the table settings, including item storage, selection mode, column resizing policy,
     * and placeholder for empty table.
     */
    private fun initTable() {
        // The table shows this backing list directly, so setAll in setProvisioningNodes refreshes
        // rows without reassigning items.
        items = provisioningNodes
        selectionModel.selectionMode = SelectionMode.MULTIPLE
        // Columns share the table width; the single DSK column still keeps its 500 px minimum.
        columnResizePolicy = CONSTRAINED_RESIZE_POLICY
        placeholder = Label(Messages.getString("smart_start_table_placeholder"))
    }

    /**
     * Configures the context menu for the table, adding the delete menu item and setting up the
     * disabled state of the menu item based on the selected item.
     */
    private fun initContextMenu() {
        val contextMenu = ContextMenu()
        contextMenu.items.addAll(deleteMenuItem)
        contextMenu.setOnShowing {
            // Checked each time the menu opens, so the item is disabled while no row is selected.
            deleteMenuItem.isDisable = selectionModel.selectedItem == null
        }
        this.contextMenu = contextMenu
    }

    /**
     * Initializes the table columns.
     */
    private fun initColumns() {
        val dskColumn = initDskColumn()
        dskColumn.minWidth = 500.0
        columns.add(dskColumn)
    }

    /**
     * Initializes the DSK column of the table, configures its cell value factory,
     * and sets up custom cell rendering to display the DSK value in a formatted manner.
     */
    private fun initDskColumn(): TableColumn<ProvisioningNode, String> {
        val dskColumn = TableColumn<ProvisioningNode, String>(Messages.getString("smart_start_dsk"))
        // The property is looked up by the name "dsk" at runtime. If the property is renamed, the
        // cells come out empty rather than failing to compile.
        dskColumn.cellValueFactory = PropertyValueFactory<ProvisioningNode, String>("dsk")
        dskColumn.style = "-fx-alignment: CENTER;"
        dskColumn.cellFactory = Callback {
            object : TableCell<ProvisioningNode, String>() {
                override fun updateItem(dsk: String?, empty: Boolean) {
                    super.updateItem(dsk, empty)
                    // Cells are reused across rows, so the text is cleared first. Otherwise empty
                    // or null rows would keep the previous row's DSK.
                    text = null
                    if (!empty && dsk != null) {
                        text = Formatter.dsk(dsk)
                    }
                }
            }
        }
        dskColumn.cellValueFactory = PropertyValueFactory<ProvisioningNode, String>("dsk")
        return dskColumn
    }


}
