/*
 * Key whose equality and hash follow the byte contents, so separately built keys with equal bytes
 * find the same ResponseQueue entry.
 */
package com.velretec.om.core.zwave.core

class ResponseKey(vararg val keyBytes: Byte) {
    override fun hashCode(): Int {
        return keyBytes.contentHashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ResponseKey) {
            other.keyBytes.contentEquals(keyBytes)
        } else super.equals(other)
    }
}
