/*
 * Collects the DSK of every provisioning node by requesting the list over and over, one node per
 * list response, until the device reports that none remain.
 */
package com.velretec.om.wizard.getconfig.page3.task

import com.velretec.om.core.zwave.cmd.ListProvisioningNodeRequest
import com.velretec.om.core.zwave.cmd.ListProvisioningNodeResponse
import com.velretec.om.core.zwave.core.DtlsClient
import com.velretec.om.wizard.getconfig.page3.ProvisioningNode

import javafx.concurrent.Task

/**
 * Load got self board a list of all available provisioning nodes
 */
class GetProvisioningNodesTask(val dtlsClient: DtlsClient) : Task<List<ProvisioningNode>>() {

    override fun call(): List<ProvisioningNode> {
        val provisioningNodes = mutableListOf<ProvisioningNode>()
        // Serves as both the count sent in each request and the loop condition. 255 is used only
        // for the first request; later requests send the count from the last reply.
        var remainingDskCount = 255

        do {
            // If the replies report 2, then 1, then 0 remaining, requests go out with 255, 2 and
            // 1, and three nodes are returned.
            val request = ListProvisioningNodeRequest(remainingDskCount)
            val responses = dtlsClient.send(request)
            var gotListResponse = false

            for (response in responses) {
                // A round with no ListProvisioningNodeResponse ends the task with an error.
                if (response.javaClass.isAssignableFrom(ListProvisioningNodeResponse::class.java)) {
                    response as ListProvisioningNodeResponse
                    // Each list response adds one ProvisioningNode, even if several arrive in one
                    // round.
                    provisioningNodes.add(ProvisioningNode(response.dskString))
                    remainingDskCount = response.remainingDskCount
                    gotListResponse = true
                }
            }
            if (!gotListResponse) {
                throw IllegalStateException("No provisioning node list response received")
            }
        } while (remainingDskCount > 0)

        return provisioningNodes
    }
}
