/*
 * Feeds each diagnostic row's status text into a String table column unchanged.
 */
package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

internal object StatusCellValueFactory : Callback<TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>, ObservableValue<String>> {
    override fun call(column: TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>): ReadOnlyObjectWrapper<String> {
        // Unlike the battery and signal columns, no "N/A" fallback is applied here, and the
        // wrapper holds status as read at this call.
        return ReadOnlyObjectWrapper(column.value.status)
    }
}
