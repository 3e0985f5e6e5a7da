package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui

import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

/**
 * Cell value factory of the battery column.
 * Shows the battery value, or "N/A" when it is missing or negative.
 */
object ZWaveDiagnosticTabInitColumns12 : Callback<TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>, ObservableValue<String>> {
    override fun call(column: TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>): ObservableValue<String> {
        // Negative values count as missing: -1 shows "N/A", while 0 shows "0 [%]". The `!!` relies
        // on the null check just before it.
        return if (column.value.battery == null || column.value.battery!! < 0) {
            ReadOnlyObjectWrapper<String>("N/A")
        } else {
            ReadOnlyObjectWrapper<String>(column.value.battery.toString() + " [%]")
        }
    }
}
