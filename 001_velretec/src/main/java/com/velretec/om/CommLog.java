package com.velretec.om;

import com.velretec.om.core.network.TcpConnection;
import com.velretec.om.core.network.UdpConnection;
import com.velretec.om.network.CluClient;
import com.velretec.om.network.CluListener;
import com.velretec.om.i.tftp.RemoteTftpClient;

import java.nio.charset.Charset;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class CommLog {

    static void configureAppender() {
        // The path is relative to the working directory; the file rolls at 10MB and keeps up to 10
        // old files, comm.log.1 to comm.log.10.
        RollingFileAppender appender = new RollingFileAppender();
        appender.setName("Communication");
        appender.setFile("./logs/comm.log");
        appender.setMaxBackupIndex(10);
        appender.setMaxFileSize("10MB");
        appender.setLayout(new PatternLayout("%d{yyyy-MM-dd HH:mm:ss.SSS} [%t] %C{1}:%L %m%n"));
        appender.setThreshold(Level.DEBUG);
        // activateOptions must run after the setters, so the file is opened with these settings
        // before any logger uses the appender.
        appender.activateOptions();
        // Added alongside whatever appenders these loggers inherit, so unless additivity is turned
        // off in the log4j settings, messages also still reach the main log.
        Logger.getLogger(UdpConnection.class).addAppender(appender);
        Logger.getLogger(TcpConnection.class).addAppender(appender);
        Logger.getLogger(CluClient.class).addAppender(appender);
        Logger.getLogger(CluListener.class).addAppender(appender);
        Logger.getLogger(RemoteTftpClient.class).addAppender(appender);
    }

    public static String decodeUtf8(byte[] bytes) {
        return stripLineBreaks(new String(bytes, Charset.forName("UTF-8")));
    }

    /** Remove new line characters from string */
    public static String stripLineBreaks(String msg) {
        // Null is returned unchanged; e.g. "a\r\nb" becomes "ab".
        return msg == null ? msg : msg.replaceAll("\n", "").replaceAll("\r", "");
    }

    /** Format message for incoming transfers */
    public static String formatIncoming(String localHost, int localPort, String remoteHost, int remotePort) {
        StringBuilder sb = new StringBuilder();
        sb.append("[IN ");
        sb.append(localHost);
        if (localPort > -1) {
            sb.append(":").append(localPort);
        }
        sb.append(" <- ");
        sb.append(remoteHost);
        if (remotePort > -1) {
            sb.append(":").append(remotePort);
        }
        sb.append("] ");
        return sb.toString();
    }

    /** Format message for outgoing transfers */
    public static String formatOutgoing(String localHost, int localPort, String remoteHost, int remotePort) {
        StringBuilder sb = new StringBuilder();
        sb.append("[OUT ");
        sb.append(localHost);
        // Same port rule as formatIncoming, with OUT and -> in place of IN and <-.
        if (localPort > -1) {
            sb.append(":").append(localPort);
        }
        sb.append(" -> ");
        sb.append(remoteHost);
        if (remotePort > -1) {
            sb.append(":").append(remotePort);
        }
        sb.append("] ");
        return sb.toString();
    }

}
