/*
 * A node is identified only by its dsk string, so equal dsks make equal nodes.
 */
package com.velretec.om.wizard.getconfig.page3

data class ProvisioningNode(val dsk: String)
