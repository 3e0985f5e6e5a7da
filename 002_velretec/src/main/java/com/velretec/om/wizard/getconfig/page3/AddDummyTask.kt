/*
 * Background task that adds every given node to the shared set, then reports true.
 */
package com.velretec.om.wizard.getconfig.page3

import javafx.concurrent.Task

class AddDummyTask(val allNodes: HashSet<ProvisioningNode>, val contextNodes: List<ProvisioningNode>) : Task<Boolean>() {

    override fun call(): Boolean {
        allNodes.addAll(contextNodes)
        return true;
    }

}
