/*
 * Turns parsed SmartStart data into display strings: a dashed DSK and a joined list of
 * requested-key names.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.utilities

import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums.RequestedKey

class Formatter {
    companion object {
        /**
         * Copies the first 40 characters as eight 5-character blocks joined by dashes. A shorter
         * string makes substring throw, and any characters past 40 are dropped.
         */
        fun dsk(dsk: String): String {
            val blockAmount = 8
            val blockSize = 5
            val formattedDsk = StringBuilder()

            for (i in 0 until blockAmount * blockSize step blockSize) {
                formattedDsk.append(dsk.substring(i, i + blockSize))
                // Leaves out the dash after the last block, where i is 35 and i + 5 equals 40.
                if (i + blockSize < blockSize * blockAmount) formattedDsk.append("-")
            }

            return formattedDsk.toString()
        }

        fun requestedKeyList(requestedKeys: List<RequestedKey>, separator: String): String =
            requestedKeys.joinToString(separator = separator) { it.toString() }
    }
}
