/*
 * Builds one debug log line per network send or receive, giving the direction, the local and
 * remote endpoints, their ports when known, and the byte count. When dev mode is on, it also
 * appends the payload, either as trimmed UTF-8 text or as at most 21 hex bytes. logSend and
 * logReceive only set the direction flag and hand off to logData. logData writes to a Logger named
 * after the caller's class.
 */
package com.velretec.om.core.network;

import com.velretec.om.core.DevMode;

import java.net.InetAddress;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.apache.log4j.Logger;

public class CommLog {

    public static void logSend(Class loggerClass, InetAddress localAddress , int localPort, InetAddress remoteAddress, int remotePort, byte[] data,
                                boolean printAsString) {
        logData(true, loggerClass, localAddress, localPort, remoteAddress, remotePort, data, printAsString);
    }

    public static void logReceive(Class loggerClass, InetAddress localAddress , int localPort, InetAddress remoteAddress, int remotePort, byte[] data,
                               boolean printAsString) {
        logData(false, loggerClass, localAddress, localPort, remoteAddress, remotePort, data, printAsString);
    }

    public static void logData(boolean sendOperation, Class loggerClass, InetAddress localAddress , int localPort, InetAddress remoteAddress, int remotePort,
                               byte[] dataByteArray, boolean printAsString) {

        StringBuilder log = new StringBuilder();
        if (sendOperation) {
            log.append("Send ");
        } else {
            log.append("Receive ");
        }
        log.append("[");
        log.append(localAddress);
        // A negative port means the port is unknown, so the ":port" part is left out, as with -1.
        if (localPort > -1) {
            log.append(":").append(localPort);
        }
        if (sendOperation) {
            log.append(" -> ");
        } else {
            log.append(" <- ");
        }
        log.append(remoteAddress);
        if (remotePort > -1) {
            log.append(":").append(remotePort);
        }
        log.append(", bytes: ").append(dataByteArray.length).append("] ");

        if (DevMode.isEnabled()) {
            if (printAsString) {
                String text = new String(dataByteArray, Charsets.UTF_8);

                // The Kotlin trim removes leading and trailing whitespace, so line endings in text
                // payloads do not break the log line.
                String dataString = StringsKt.trim(text).toString();
                log.append(dataString);
            } else {
                int count = 0;
                for (byte dataByte : dataByteArray) {
                    // The count is checked before each append, so bytes 0 to 20 are written. A
                    // 30-byte payload therefore logs 21 hex entries, and the early return emits
                    // the shortened line.
                    if (count > 20) {
                        Logger.getLogger(loggerClass).debug(log.toString());
                        return;
                    }
                    // Masking with 0xFF turns the signed byte into 0..255, so -1 prints "0xff",
                    // not "0xffffffff". There is no zero padding, so 5 prints "0x5".
                    String hex = Integer.toHexString(0xFF & dataByte);
                    log.append("0x").append(hex).append(" ");
                    count++;
                }
            }
        }
        Logger.getLogger(loggerClass).debug(log.toString());
    }
}
