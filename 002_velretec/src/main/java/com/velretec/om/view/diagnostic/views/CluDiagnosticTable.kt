/*
 * Shows one row per CluDiagnosticGui entry in a single-selection JavaFX table whose columns resize
 * to fill its width. The constructor's observable list becomes the table's items, so rows follow
 * additions and removals made to that list. Each column is built by createPropertyValueColumn from
 * a property name and a header, with an optional block that turns the value into display text.
 */
package com.velretec.om.view.diagnostic.views

import com.velretec.om.app.Messages
import com.velretec.om.view.diagnostic.model.CluDiagnosticGui
import com.velretec.om.view.diagnostic.utility.createPropertyValueColumn

import javafx.collections.FXCollections
import javafx.collections.ObservableList
import javafx.scene.control.SelectionMode
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView

class CluDiagnosticTable(
    var cluDiagnosticGui: ObservableList<CluDiagnosticGui> = FXCollections.observableArrayList()
) : TableView<CluDiagnosticGui>() {

    /**
     * Items are bound once here, so assigning a new list to cluDiagnosticGui afterwards leaves the
     * table showing the old one.
     */
    init {
        items = cluDiagnosticGui
        initTable()
        initColumns()
    }

    private fun initTable() {
        selectionModel.selectionMode = SelectionMode.SINGLE
        columnResizePolicy = CONSTRAINED_RESIZE_POLICY
    }

    private fun initColumns() {
        val typeColumn: TableColumn<CluDiagnosticGui, String> =
            createPropertyValueColumn("dvType", Messages.getString("type"))
        val serialNumberColumn: TableColumn<CluDiagnosticGui, String?> =
            createPropertyValueColumn("sn", Messages.getString("serial_number"))
        val ipAddressColumn: TableColumn<CluDiagnosticGui, String> =
            createPropertyValueColumn("ipAddress", Messages.getString("ip_address"))
        // A voltage of 12.5 shows as "12.5 [V]", and a null value shows "N/A".
        val voltageColumn: TableColumn<CluDiagnosticGui, String> =
            createPropertyValueColumn("voltage", Messages.getString("voltage")) {
                if (it != null) "$it [V]" else "N/A"
            }
        val hardwareTypeColumn: TableColumn<CluDiagnosticGui, String> =
            createPropertyValueColumn("hwType", Messages.getString("hardware_type"))
        val hardwareVersionColumn: TableColumn<CluDiagnosticGui, String?> =
            createPropertyValueColumn("hwVer", Messages.getString("hardware_version"))
        val firmwareTypeColumn: TableColumn<CluDiagnosticGui, String?> =
            createPropertyValueColumn("fwType", Messages.getString("firmware_type"))
        // Only a missing firmware version is replaced by "N/A"; the other nullable columns, such
        // as hwVer, get no block.
        val firmwareVersionColumn: TableColumn<CluDiagnosticGui, String?> =
            createPropertyValueColumn("fwVer", Messages.getString("firmware_version")) { it ?: "N/A" }
        val firmwareApiVersionColumn: TableColumn<CluDiagnosticGui, String?> =
            createPropertyValueColumn("fwApiVer", Messages.getString("firmware_api_version"))
        val statusColumn: TableColumn<CluDiagnosticGui, String> =
            createPropertyValueColumn("status", "Status")
        // True shows the "connected" text, false shows the "disconnected" text, and null falls
        // through to "N/A".
        val cloudConnectionColumn: TableColumn<CluDiagnosticGui, Boolean> =
            createPropertyValueColumn("cloudConn", Messages.getString("cloud_connection")) {
                if (it == true) Messages.getString("connected")
                else if (it == false) Messages.getString("disconnected") else "N/A"
            }

        // Columns appear in this order rather than in declaration order, so status and cloud
        // connection sit beside the identity columns.
        columns.addAll(
            typeColumn, serialNumberColumn, statusColumn, ipAddressColumn,
            cloudConnectionColumn, voltageColumn,
            hardwareTypeColumn, hardwareVersionColumn, firmwareTypeColumn, firmwareVersionColumn, firmwareApiVersionColumn
        )
    }
}
