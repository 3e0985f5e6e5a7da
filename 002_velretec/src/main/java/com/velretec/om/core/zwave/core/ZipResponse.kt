/*
 * Base for parsed responses. ResponseQueue sets receivedData and then calls processReceivedData,
 * which may set isValid.
 */
package com.velretec.om.core.zwave.core

abstract class ZipResponse {
    var isValid: Boolean = false
    lateinit var receivedData: ReceivedData
    abstract val key: ResponseKey
    abstract fun processReceivedData()
}
