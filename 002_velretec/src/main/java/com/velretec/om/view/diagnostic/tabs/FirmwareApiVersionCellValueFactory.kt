/*
 * Feeds each diagnostic row's fwApiVer value into a Long table column unchanged.
 */
package com.velretec.om.view.diagnostic.tabs

import com.velretec.om.view.diagnostic.model.ZWaveDiagnosticGui
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

internal object FirmwareApiVersionCellValueFactory : Callback<TableColumn.CellDataFeatures<ZWaveDiagnosticGui, Long>, ObservableValue<Long>> {
    override fun call(column: TableColumn.CellDataFeatures<ZWaveDiagnosticGui, Long>): ReadOnlyObjectWrapper<Long> {
        // The wrapper holds the value read at this call, so the cell is a snapshot rather than a
        // live binding.
        return ReadOnlyObjectWrapper(column.value.fwApiVer)
    }
}
