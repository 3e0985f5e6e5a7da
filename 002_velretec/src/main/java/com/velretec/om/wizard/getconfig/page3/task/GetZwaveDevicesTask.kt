/*
 * Builds a NodesInfo by fetching the node id list, then each node's address one request at a time,
 * then the cached inclusion and S2 support. Only the first reply of each send is examined, and the
 * status is fetched only when the id list arrived.
 */
package com.velretec.om.wizard.getconfig.page3.task

import com.velretec.om.core.zwave.cmd.NodeInfoCachedGetRequest
import com.velretec.om.core.zwave.cmd.NodeInfoCachedGetResponse
import com.velretec.om.core.zwave.cmd.NodeIpGetRequest
import com.velretec.om.core.zwave.cmd.NodeIpGetResponse
import com.velretec.om.core.zwave.cmd.NodeListGetRequest
import com.velretec.om.core.zwave.cmd.NodeListGetResponse
import com.velretec.om.core.zwave.core.DtlsClient

import javafx.concurrent.Task

/**
 * Load got self board a list of all available zwave devices
 */
class GetZwaveDevicesTask(val dtlsClient: DtlsClient) : Task<NodesInfo>() {

    override fun call(): NodesInfo {
        val nodeInfo = NodesInfo()
        // load ids
        val nodeListGetResponses = dtlsClient.send(NodeListGetRequest())
        // Indexing 0 throws if send returns an empty list.
        val nodeListGetResponse = nodeListGetResponses[0]

        // Any other first reply leaves the returned NodesInfo without addresses or status.
        if (nodeListGetResponse is NodeListGetResponse) {
            for (nodeId in nodeListGetResponse.nodeIdList) {
                // load addresses
                val nodeIpGetResponses = dtlsClient.send(NodeIpGetRequest(nodeId.toByte()))
                val nodeIpGetResponse = nodeIpGetResponses[0]

                // A node whose first reply is not a NodeIpGetResponse gets no entry in nodesMap.
                if (nodeIpGetResponse is NodeIpGetResponse) {
                    nodeInfo.nodesMap[nodeId] = nodeIpGetResponse.address
                }
            }
            // load status
            val nodeInfoCachedGetResponses = dtlsClient.send(NodeInfoCachedGetRequest())
            val nodeInfoCachedGetResponse = nodeInfoCachedGetResponses[0]

            if (nodeInfoCachedGetResponse is NodeInfoCachedGetResponse) {
                // Copies only the two support values and leaves nodesMap as the loop filled it.
                nodeInfo.apply {
                    inclusion_support = nodeInfoCachedGetResponse.inclusion_support
                    s2_support = nodeInfoCachedGetResponse.s2_support
                }
            }
        }

        return nodeInfo
    }
}
