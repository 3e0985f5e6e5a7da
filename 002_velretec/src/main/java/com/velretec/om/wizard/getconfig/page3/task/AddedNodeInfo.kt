/*
 * Holds a node id and its three device-class values.
 */
package com.velretec.om.wizard.getconfig.page3.task

class AddedNodeInfo(
    val nodeId: Int,
    val basicDeviceClass: Int,
    val genericDeviceClass: Int,
    val specificDeviceClass: Int
)
