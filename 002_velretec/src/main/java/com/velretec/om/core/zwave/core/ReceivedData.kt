/*
 * Splits one received packet at ResponseListener.getOffset. Bytes before the offset become
 * prefixBytes and the rest become cmdBytes, whose first two bytes form the lookup key.
 */
package com.velretec.om.core.zwave.core

class ReceivedData internal constructor(val receivedBytes: ByteArray) {
    val prefixBytes: ByteArray
    val cmdBytes: ByteArray

    /**
     * This throws if cmdBytes has fewer than two bytes.
     */
    val key: ResponseKey
        get() = ResponseKey(cmdBytes[0], cmdBytes[1])

    init {
        val offset = ResponseListener.getOffset(receivedBytes)
        if (offset > 0) {
            prefixBytes = receivedBytes.copyOfRange(0, offset)
            cmdBytes = receivedBytes.copyOfRange(offset, receivedBytes.size)
        } else {
            prefixBytes = byteArrayOf()
            cmdBytes = receivedBytes
        }
    }
}
