/*
 * Holds the Z-Wave tabs for one device: a pairing tab and a smart start tab. Both share a single
 * ZipGatewayApi built from that device.
 */
package com.velretec.om.wizard.getconfig.page3

import com.velretec.om.app.MainWindow
import com.velretec.om.core.IAppContext
import com.velretec.om.wizard.getconfig.common.DeviceGui

import javafx.scene.control.TabPane
import javafx.scene.layout.BorderPane

class ZwavePane(val parentWindow: MainWindow, val appContext: IAppContext, val device: DeviceGui) : BorderPane() {
    companion object {
        const val CLU_GATE_ZWAVE = "CLU_GATE_ZWAVE"
        /**
         * Only devices whose deviceType equals CLU_GATE_ZWAVE get this pane; a null deviceType
         * compares unequal.
         */
        fun isSupported(device: DeviceGui): Boolean {
            return CLU_GATE_ZWAVE == device.deviceType
        }
    }

    val tabPane = TabPane()
    val zipGatewayApi = ZipGatewayApi(device)

    init {

        val zwavePairingTab = ZwavePairingTab(parentWindow, device, appContext, zipGatewayApi)
        val smartStartTab = ZwaveSmartStartTab(parentWindow, device, appContext, zipGatewayApi)

        tabPane.tabs.add(zwavePairingTab)
        tabPane.tabs.add(smartStartTab)

        center = tabPane
    }
}
