/*
 * Task that sends a RemoveNodeStartRequest through the DTLS client, then returns an AddedNodeInfo
 * holding -1 for all four values.
 */
package com.velretec.om.wizard.getconfig.page3.task

import com.velretec.om.core.zwave.cmd.RemoveNodeStartRequest
import com.velretec.om.core.zwave.core.DtlsClient

import javafx.concurrent.Task

class RemoveZwaveDeviceTask(val dtlsClient: DtlsClient) : Task<AddedNodeInfo>(){

    override fun call(): AddedNodeInfo {
        dtlsClient.send(RemoveNodeStartRequest(), 120_000)

        isCancelled
        return AddedNodeInfo(-1, -1, -1, -1)
    }
}
