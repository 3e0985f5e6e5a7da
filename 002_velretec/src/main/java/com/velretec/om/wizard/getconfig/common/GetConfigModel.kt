package com.velretec.om.wizard.getconfig.common

/**
 * Shared model across multiple pages.
 */
class GetConfigModel {

    /** List of all CLUs visible in subnet. */
    val allDevices = ArrayList<DeviceGui>()

}
