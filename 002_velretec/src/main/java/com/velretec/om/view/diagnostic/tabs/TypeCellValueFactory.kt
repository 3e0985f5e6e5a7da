/*
 * Feeds each diagnostic row's dvType text into a String table column.
 */
package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

internal object TypeCellValueFactory : Callback<TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>, ObservableValue<String>> {
    override fun call(column: TableColumn.CellDataFeatures<ZWaveDiagnosticGui, String>): ReadOnlyObjectWrapper<String> {
        // This column reads dvType, not typeId, which has its own factory, and the wrapper holds
        // the value read at this call.
        return ReadOnlyObjectWrapper(column.value.dvType)
    }
}
