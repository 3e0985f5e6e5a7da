/*
 * Feeds each diagnostic row's manufacturerId text into a String table column unchanged.
 */
package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

internal object ManufacturerIdCellValueFactory : Callback<TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>, ObservableValue<String>> {
    override fun call(column: TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>): ReadOnlyObjectWrapper<String> {
        // JavaFX calls this for each cell, and the returned wrapper is read-only to the table and
        // holds the value read at that moment.
        return ReadOnlyObjectWrapper(column.value.manufacturerId)
    }
}
