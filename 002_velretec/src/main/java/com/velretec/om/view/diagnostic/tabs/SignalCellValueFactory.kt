/*
 * Turns each diagnostic row's signal value into display text for a String table column.
 */
package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

internal object SignalCellValueFactory : Callback<TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>, ObservableValue<String>> {
    override fun call(column: TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>): ObservableValue<String> {

        val signal = column.value.signal

        // This is the same rule as the battery column: null or negative shows "N/A", otherwise a
        // percent suffix is added, so 72 becomes "72 [%]" and 0 becomes "0 [%]".
        if(signal != null && signal >= 0) {
            return ReadOnlyObjectWrapper("$signal [%]")
        } else {
            return ReadOnlyObjectWrapper("N/A")
        }

    }
}
