/*
 * Background task returning a new list copied from the shared node set, unaffected by later set
 * changes.
 */
package com.velretec.om.wizard.getconfig.page3

import javafx.concurrent.Task

class GetDummyTask(val allNodes: HashSet<ProvisioningNode>, val contextNodes: List<ProvisioningNode>) : Task<List<ProvisioningNode>>() {

    override fun call(): List<ProvisioningNode> {
        return ArrayList<ProvisioningNode>(allNodes)
    }

}
