/*
 * Base for outgoing requests, together with the byte constants used to build and recognise
 * packets. Subclasses fill request, which DtlsConnection.send writes as-is. getPossibleResponses
 * supplies the keys that ResponseQueue listens on.
 */
package com.velretec.om.core.zwave.core

abstract class ZipRequest {
    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var request: ByteArray
    abstract val isSequenceSupported: Boolean
    open val responseCount: Int = 1
    abstract fun getPossibleResponses(): List<ZipResponse>
    abstract fun setSequence(sequence: Byte)

    companion object {

        // ResponseListener.getOffset checks this byte at index 0 and COMMAND_ZIP_PACKET at index 1
        // to detect a wrapped packet.
        internal const val COMMAND_CLASS_ZIP = 0x23.toByte()

        //ZW_ZIP_PACKET
        internal const val COMMAND_ZIP_PACKET = 0x02.toByte()

        internal const val COMMAND_CLASS_NETWORK_MANAGEMENT_PROXY = 0x52.toByte()

        internal const val COMMAND_CLASS_ZIP_ND = 0x58.toByte()

        //ZW_ZIP_INV_NODE_SOLICITATION
        internal const val COMMAND_ZIP_INV_NODE_SOLICITATION = 0x04.toByte()

        //ZW_ZIP_NODE_ADVERTISEMENT
        internal const val COMMAND_ZIP_NODE_ADVERTISEMENT = 0x01.toByte()

        // Many command values repeat, for example 0x01 is used for list get, node add and
        // provisioning set. They only differ when paired with their class byte, as in the two-byte
        // ResponseKey.
        internal const val COMMAND_NODE_LIST_GET = 0x01.toByte()
        internal const val COMMAND_NODE_LIST_REPORT = 0x02.toByte()
        internal const val COMMAND_NODE_INFO_CACHED_GET = 0x03.toByte()
        internal const val COMMAND_NODE_INFO_CACHED_REPORT = 0x04.toByte()

        internal const val COMMAND_ZIP_KEEP_ALIVE = 0x03.toByte()
        internal const val COMMAND_CLASS_NETWORK_MANAGEMENT_INCLUSION = 0x34.toByte()
        internal const val COMMAND_CLASS_SECURITY_2 = 0x9F.toByte()

        internal const val COMMAND_NODE_ADD = 0x01.toByte()
        internal const val COMMAND_NODE_ADD_STATUS = 0x02.toByte()
        internal const val COMMAND_NODE_REMOVE = 0x03.toByte()
        internal const val COMMAND_NODE_REMOVE_STATUS = 0x04.toByte()
        internal const val COMMAND_CLASS_NODE_PROVISIONING = 0x78.toByte()
        internal const val COMMAND_NODE_PROVISIONING_SET = 0x01.toByte()
        internal const val COMMAND_NODE_PROVISIONING_DELETE = 0x02.toByte()
        internal const val COMMAND_NODE_PROVISIONING_LIST_ITERATION_GET = 0x03.toByte()
        internal const val COMMAND_NODE_PROVISIONING_LIST_ITERATION_REPORT = 0x04.toByte()

        internal const val OPTION_DSK_LENGTH = 0x10.toByte()
        // These Int forms share their bits with FLAGS0_ACK_REQ (0x80) and FLAGS0_ACK_RES (0x40)
        // below. The Byte forms are negative when signed, so 0x80.toByte() is -128.
        internal const val OPTION_ACK_REQUEST = 0b10000000
        internal const val OPTION_ACK_RESPONSE = 0b1000000

        internal const val OPTION_ZIP_PACKET_FLAGS0_ACK_REQ = 0x80.toByte()
        internal const val OPTION_ZIP_PACKET_FLAGS0_ACK_RES = 0x40.toByte()
        internal const val OPTION_ZIP_PACKET_FLAGS1_SECURE_ORIGIN = 0x10.toByte()
        internal const val OPTION_ZIP_PACKET_FLAGS1_ZW_CMD_INCL = 0x40.toByte()

        internal const val OPTION_ADD_NODE_ANY = 0b00000001
        internal const val OPTION_ADD_NODE_ANY_S2 = 0b00000111
        internal const val OPTION_ADD_NODE_STOP = 0x5
        internal const val OPTION_REMOVE_NODE_ANY = 0b00000001
        internal const val OPTION_TRANSMIT_OPTION_EXPLORE = 0b100000
        internal const val OPTION_NODE_REMOVE_STATUS_DONE = 0x6
        internal const val OPTION_NODE_REMOVE_STATUS_FAILED = 0x7
    }
}
