/*
 * Plain holder pairing a node name and id with an IP address.
 */
package com.velretec.om.wizard.getconfig.page3

import java.net.InetAddress

class ZwaveDeviceGui(val nodeName: String, val nodeId: Int, val ipAddress: InetAddress)
