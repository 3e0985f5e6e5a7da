/*
 * Shows a list of CluDiagnosticGui rows in a JavaFX table that allows one selected row at a time,
 * with column headers taken from Messages. The constructor binds the observable list as the
 * table's items, so adding to or removing from that list updates the rows with no further calls.
 * Each column reads one property of a row through a read-only wrapper. Some columns turn null or
 * boolean values into display text, while the rest pass the raw value through, so a null there
 * shows as an empty cell.
 */
package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.app.Messages
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui

import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.collections.FXCollections
import javafx.collections.ObservableList
import javafx.scene.control.SelectionMode
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView

/**
 * The list defaults to a new empty observable list. Items is set only once, in init, so assigning
 * a new list to this property later does not change the rows shown.
 */
class CluDiagnosticTable(
    var cluDiagnosticGui: ObservableList<CluDiagnosticGui> = FXCollections.observableArrayList()
) :
    TableView<CluDiagnosticGui>() {

    init {
        items = cluDiagnosticGui
        initTable()
        initColumns()
    }

    private fun initTable() {
        selectionModel.selectionMode = SelectionMode.SINGLE
        // Constrained resizing spreads the table's width across its columns, so their total width
        // matches the table.
        columnResizePolicy = CONSTRAINED_RESIZE_POLICY
    }

    private fun initColumns() {
        val dvTypeColumn = TableColumn<CluDiagnosticGui, String>(Messages.getString("type")).apply {
            maxWidth = 4.080219E10f.toDouble()
            setCellValueFactory { value -> ReadOnlyObjectWrapper(value.value.dvType) }
        }
        val sNumberColumn = TableColumn<CluDiagnosticGui, Long>(Messages.getString("serial_number")).apply {
            maxWidth = 4.080219E10f.toDouble()
            setCellValueFactory { value -> ReadOnlyObjectWrapper(value.value.sn) }
        }
        val statusColumn = TableColumn<CluDiagnosticGui, String>(Messages.getString("status")).apply {
            maxWidth = 4.080219E10f.toDouble()
            setCellValueFactory { value -> ReadOnlyObjectWrapper(value.value.status) }
        }
        val ipAddressColumn = TableColumn<CluDiagnosticGui, String>(Messages.getString("ip_address")).apply {
            maxWidth = 4.080219E10f.toDouble()
            setCellValueFactory { value -> ReadOnlyObjectWrapper(value.value.ipAddress) }
        }
        val cloudConnection = TableColumn<CluDiagnosticGui, String>(Messages.getString("cloud_connection")).apply {
            maxWidth = 4.080219E10f.toDouble()
            // Maps the nullable cloudConn flag to one of three texts: true gives the localized
            // connected text, false gives the disconnected text, and null gives the literal N/A,
            // which is not localized.
            setCellValueFactory { value ->
                    val res =  when (value.value.cloudConn){
                        true -> ReadOnlyObjectWrapper(Messages.getString("connected"))
                        false ->   ReadOnlyObjectWrapper( Messages.getString("disconnected"))
                        else -> ReadOnlyObjectWrapper( "N/A")
                    }
                res
                }
            }

        val voltage = TableColumn<CluDiagnosticGui, String>(Messages.getString("voltage")).apply {
            maxWidth = 4.080219E10f.toDouble()
            // Adds the unit only when a value is present; for example, a voltage of 24 shows as
            // "24 [V]", and null shows N/A.
            setCellValueFactory { value -> when (value.value.voltage) {
                null ->  ReadOnlyObjectWrapper("N/A")
                else -> ReadOnlyObjectWrapper("${value.value.voltage} [V]")
            }
            }
        }

        // This column, like the hardware version and firmware type columns, passes the Long
        // through as it is, so a null shows as an empty cell rather than N/A.
        val hwType = TableColumn<CluDiagnosticGui, Long>(Messages.getString("hardware_type")).apply {
            maxWidth = 4.080219E10f.toDouble()
            setCellValueFactory { value -> ReadOnlyObjectWrapper(value.value.hwType) }
        }

        val hwVer = TableColumn<CluDiagnosticGui, Long>(Messages.getString("hardware_version")).apply {
            maxWidth = 4.080219E10f.toDouble()
            setCellValueFactory { value -> ReadOnlyObjectWrapper(value.value.hwVer) }
        }

        val fwType = TableColumn<CluDiagnosticGui, Long>(Messages.getString("firmware_type")).apply {
            maxWidth = 4.080219E10f.toDouble()
            setCellValueFactory { value -> ReadOnlyObjectWrapper(value.value.fwType) }
        }

        val fwVer = TableColumn<CluDiagnosticGui, String>(Messages.getString("firmware_version")).apply {
            maxWidth = 4.080219E10f.toDouble()
            // A missing firmware version shows N/A, whereas a missing firmware API version in the
            // next column shows an empty cell.
            setCellValueFactory { value ->
                when (value.value.fwVer) {
                    null ->   ReadOnlyObjectWrapper("N/A")
                    else ->  ReadOnlyObjectWrapper(value.value.fwVer)
                }
            }
        }

        val fwApiVer = TableColumn<CluDiagnosticGui, Long>(Messages.getString("firmware_api_version")).apply {
            maxWidth = 4.080219E10f.toDouble()
            setCellValueFactory { value -> ReadOnlyObjectWrapper(value.value.fwApiVer) }
        }
        // Columns appear from left to right in this order, and a column is shown only if it is
        // added here.
        columns.addAll(
            dvTypeColumn, sNumberColumn, statusColumn, ipAddressColumn,
            cloudConnection, voltage, hwType, hwVer, fwType,fwVer, fwApiVer
        )

    }

}
