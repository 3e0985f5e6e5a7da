package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.view.diagnostic.model.CluDiagnosticGui

import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

/**
 * Cell value factory of the voltage column.
 * Shows the voltage value, or "N/A" when it is missing.
 */
object VoltageCellValueFactory :
    Callback<TableColumn.CellDataFeatures<CluDiagnosticGui, String>, ObservableValue<String>> {
    override fun call(column: TableColumn.CellDataFeatures<CluDiagnosticGui, String>): ObservableValue<String> {
        // A non-null voltage is shown with its unit appended, so a value printing as 12.5 becomes
        // "12.5 [V]". A null voltage shows "N/A".
        return if (column.value.voltage != null) {
            ReadOnlyObjectWrapper<String>(column.value.voltage.toString() + " [V]")
        } else {
            ReadOnlyObjectWrapper<String>("N/A")
        }
    }
}
