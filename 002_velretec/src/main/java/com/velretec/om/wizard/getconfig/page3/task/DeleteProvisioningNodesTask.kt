/*
 * Sends one DeleteProvisioningNodeRequest per node over the DTLS client and reports whether the
 * acknowledgements add up.
 */
package com.velretec.om.wizard.getconfig.page3.task

import com.velretec.om.core.zwave.cmd.AckResponse
import com.velretec.om.core.zwave.cmd.DeleteProvisioningNodeRequest
import com.velretec.om.core.zwave.core.DtlsClient
import com.velretec.om.wizard.getconfig.page3.ProvisioningNode

import javafx.concurrent.Task

/**
 * Delete received from application existing provisioning nodes
 */
class DeleteProvisioningNodesTask(
    val dtlsClient: DtlsClient,
    val nodes: MutableList<ProvisioningNode>
) : Task<Any>() {

    /**
     * Returns true only when the total AckResponse count over all replies equals the node count,
     * for example 2 nodes and 2 acks. An empty list gives true without sending anything.
     */
    override fun call(): Boolean {
        var validResponses = 0

        nodes.forEach {
            val request = DeleteProvisioningNodeRequest(it)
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
