/*
 * Shared TFTP client settings and the remote file names downloaded from a CLU.
 */
package com.velretec.om.view.firmware

class TFTPConstants {
    companion object {

        const val DEFAULT_TIMEOUT = 5000
        const val MAX_TIMEOUTS = 1
        /**
         * 69 is the standard TFTP port.
         */
        const val TFTP_SERVER_PORT = 69
        const val IMAGE_FW = "m:\\image.fw"
        const val CONFIG_JSON = "a:\\CONFIG.JSON"
        const val DIAGNOSTIC_PACK_JSON = "m:\\DIAGNOSTIC_PACK.JSON"
    }
}
