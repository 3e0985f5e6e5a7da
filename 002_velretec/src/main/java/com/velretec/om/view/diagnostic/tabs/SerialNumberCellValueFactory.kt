/*
 * Feeds each diagnostic row's sn number into a Long table column, with no formatting.
 */
package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

internal object SerialNumberCellValueFactory : Callback<TableColumn.CellDataFeatures<ZWaveDiagnosticGui, Long>, ObservableValue<Long>> {
    override fun call(column: TableColumn.CellDataFeatures<ZWaveDiagnosticGui, Long>): ReadOnlyObjectWrapper<Long> {
        // A new wrapper on each call holds sn as read now, so the cell is a snapshot and not a
        // live binding.
        return ReadOnlyObjectWrapper(column.value.sn)
    }
}
