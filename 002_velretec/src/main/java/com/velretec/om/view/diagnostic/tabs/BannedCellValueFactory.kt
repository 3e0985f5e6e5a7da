/*
 * Feeds each diagnostic row's banned flag into a Boolean table column.
 */
package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

internal object BannedCellValueFactory: Callback<TableColumn.CellDataFeatures<ZWaveDiagnosticGui, Boolean>, ObservableValue<Boolean>> {
    override fun call(column: TableColumn.CellDataFeatures<ZWaveDiagnosticGui, Boolean>): ReadOnlyObjectWrapper<Boolean> {
        // A fresh wrapper holds the value read now, so later changes to the row are not seen until
        // the table asks again.
        return ReadOnlyObjectWrapper(column.value.banned)
    }
}
