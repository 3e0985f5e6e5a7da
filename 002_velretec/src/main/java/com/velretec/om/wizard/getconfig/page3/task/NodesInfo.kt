/*
 * Maps Int keys to addresses; two support flags default to true.
 */
package com.velretec.om.wizard.getconfig.page3.task

import java.net.InetAddress

class NodesInfo {
    var nodesMap = HashMap<Int, InetAddress>()
    var inclusion_support : Boolean = true
    var s2_support : Boolean = true
}
