/*
 * Supplies a tree table's serial number cells by wrapping each row's device serial number in a
 * read-only property, for child and top-level rows alike.
 */
package com.velretec.om.view.firmware

import com.velretec.om.view.firmware.model.FwDevice
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TreeTableColumn
import javafx.util.Callback

object SerialNumberCellValueFactory:Callback<TreeTableColumn.CellDataFeatures<FwDevice, Long>, ObservableValue<Long>> {
    override fun call(param: TreeTableColumn.CellDataFeatures<FwDevice, Long>): ReadOnlyObjectWrapper<Long> {
        return ReadOnlyObjectWrapper(param.value.value.serialNumber)
    }

}
