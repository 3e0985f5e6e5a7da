/*
 * Turns each diagnostic row's battery value into display text for a String table column.
 */
package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

internal object BatteryCellValueFactory : Callback<TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>, ObservableValue<String>> {
    override fun call(column: TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>): ObservableValue<String> {
        val battery = column.value.battery

        // A null or negative value gives "N/A"; otherwise the number gets a percent suffix, so 85
        // becomes "85 [%]" and -1 becomes "N/A".
        if(battery != null && battery >= 0) {
            return ReadOnlyObjectWrapper("$battery [%]")
        } else {
            return ReadOnlyObjectWrapper("N/A")
        }
    }
}
