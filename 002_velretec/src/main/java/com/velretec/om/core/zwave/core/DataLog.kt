/*
 * Formats raw traffic as debug log lines with hex byte dumps. logSend and logReceive build a
 * bracketed local and remote endpoint header, add the payload bytes only in dev mode, and write
 * through the log4j logger of the class the caller passes in. getRequestLog and getResponseLog
 * instead return text prefixed with the message class name, using getBytesLog for the dump. Every
 * dump drops trailing zero bytes.
 */
package com.velretec.om.core.zwave.core

import com.velretec.om.core.DevMode
import org.apache.log4j.Logger

class DataLog {

    companion object {
        fun logSend(loggerClass: Class<*>, localAddress: String, localPort: Int, remoteAddress: String, remotePort: Int, data: ByteArray) {
            logData(true, loggerClass, localAddress, localPort, remoteAddress, remotePort, data)
        }

        fun logReceive(loggerClass: Class<*>, localAddress: String, localPort: Int, remoteAddress: String, remotePort: Int, data: ByteArray) {
            logData(false, loggerClass, localAddress, localPort, remoteAddress, remotePort, data)
        }

        private fun logData(sendOperation: Boolean, loggerClass: Class<*>, localAddress: String, localPort: Int, remoteAddress: String, remotePort: Int, dataByteArray: ByteArray) {
            val log = StringBuilder()
            if (sendOperation) log.append("Send ") else log.append("Receive ")
            log.append("[")
            log.append(localAddress)
            // A negative port leaves out the colon and port number, so only the address is shown.
            if (localPort > -1) log.append(":").append(localPort)
            if (sendOperation) log.append(" -> ") else log.append(" <- ")
            log.append(remoteAddress)
            if (remotePort > -1) log.append(":").append(remotePort)
            log.append("] ")
            // Without dev mode, only the header is logged and no payload bytes appear.
            if (DevMode.isEnabled()) {
                // Trailing zero bytes are not logged.
                val lastSignificantIndex = dataByteArray.indexOfLast { it.toInt() != 0 }
                // For empty or all-zero data, indexOfLast returns -1, so the range is empty and
                // nothing is appended.
                val significantBytes = dataByteArray.copyOfRange(0, lastSignificantIndex + 1)
                for (dataByte in significantBytes) {
                    val unsignedByte = 0xFF and dataByte.toInt()
                    // Hex digits are not zero-padded, so 0x05 prints as 0x5 and 0xAB as 0xab.
                    val hexString = Integer.toString(unsignedByte, 16)
                    log.append("0x").append(hexString).append(' ')
                }
            }
            val logger = Logger.getLogger(loggerClass)
            logger.debug(log.toString())
        }

        /**
         * Returns the text instead of logging it, unlike logSend above.
         */
        fun getRequestLog(zipRequest: ZipRequest): String {
            val log = StringBuilder()
            log.append("Sent ").append(zipRequest.javaClass.simpleName).append(", ")
            log.append(getBytesLog(zipRequest.request))
            return log.toString()
        }

        /**
         * Dumps the full receivedBytes, not the cmdBytes that the response parsers read.
         */
        fun getResponseLog(zipResponse: ZipResponse): String {
            val log = StringBuilder()
            log.append("Received ").append(zipResponse.javaClass.simpleName).append(", ")
            log.append(getBytesLog(zipResponse.receivedData.receivedBytes))
            return log.toString()
        }

        /**
         * Uses the same trimming and unpadded hex as logData: bytes 01 00 10 00 00 give "0x1 0x0
         * 0x10 ", keeping the inner zero and dropping the trailing ones.
         */
        fun getBytesLog(bytes: ByteArray): String {
            val log = StringBuilder()
            val lastSignificantIndex = bytes.indexOfLast { it.toInt() != 0 }
            val significantBytes = bytes.copyOfRange(0, lastSignificantIndex + 1)
            for (dataByte in significantBytes) {
                val unsignedByte = 0xFF and dataByte.toInt()
                val hexString = Integer.toString(unsignedByte, 16)
                log.append("0x").append(hexString).append(' ')
            }
            return log.toString()
        }
    }

}
