/*
 * Supplies the IP address column's cell values in a tree table of firmware devices, reading each
 * device from its row's tree item.
 */
package com.velretec.om.view.firmware

import com.velretec.om.view.firmware.model.FwDevice
import javafx.beans.property.ReadOnlyObjectWrapper
import javafx.beans.value.ObservableValue
import javafx.scene.control.TreeTableColumn
import javafx.util.Callback

object IpAddressCellValueFactory:Callback<TreeTableColumn.CellDataFeatures<FwDevice, String>, ObservableValue<String>>{
    override fun call(param: TreeTableColumn.CellDataFeatures<FwDevice, String>): ObservableValue<String> =
            if (param.value.value.parentDevice == null)
                ReadOnlyObjectWrapper(param.value.value.ipAddress)
            else
                ReadOnlyObjectWrapper()
}
