/*
 * Sends one SetProvisioningNodeRequest per node over the DTLS client and reports whether the
 * acknowledgements add up.
 */
package com.velretec.om.wizard.getconfig.page3.task

import com.velretec.om.core.zwave.cmd.AckResponse
import com.velretec.om.core.zwave.cmd.SetProvisioningNodeRequest
import com.velretec.om.core.zwave.core.DtlsClient
import com.velretec.om.wizard.getconfig.page3.ProvisioningNode

import javafx.concurrent.Task

/**
 * Add received from application supported provisioning nodes
 */
class AddProvisioningNodesTask(
    val dtlsClient: DtlsClient,
    val nodes: MutableList<ProvisioningNode>
) : Task<Any>() {

    /**
     * Returns true only when the total AckResponse count over all replies equals the node count,
     * for example 3 nodes and 3 acks. An empty list gives true without sending anything.
     */
    override fun call(): Boolean {
        var validResponses = 0

        nodes.forEach {
            val request = SetProvisioningNodeRequest(it)
            val responses = dtlsClient.send(request)
            for (response in responses) {
                if (response.javaClass.isAssignableFrom(AckResponse::class.java)) {
                    validResponses++
                }
            }
        }

        return nodes.size == validResponses
    }
}
