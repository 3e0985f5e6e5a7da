/*
 * Background task that removes each given node from the shared set and reports true.
 */
package com.velretec.om.wizard.getconfig.page3

import javafx.concurrent.Task

class DeleteDummyTask(val allNodes: HashSet<ProvisioningNode>, val contextNodes: List<ProvisioningNode>) : Task<Boolean>() {

    override fun call(): Boolean {
        allNodes.removeAll(contextNodes)
        return true;
    }

}
