/*
 * Runs one telnet session to a CLU on port 23 on its own thread, reading one byte at a time and
 * forwarding each byte as text to every registered TelnetListener. A ConnectionChecker shares the
 * client and starts after the first connect. The first read or read timeout after each connect
 * marks the link as up, switches the read timeout from 100 ms to blocking, resets the error
 * counters and releases the checker. Read errors other than "Connection reset" lead to an endless
 * reconnect loop. Resets are retried up to CURRENT_MAX_CONN_RESET_RETRIES times in a row before
 * the connection closes. Listening ends on close() or when the last listener is removed.
 */
package com.velretec.om.view.diagnostic.tabs.logs.telnet

import com.velretec.om.app.Messages
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CopyOnWriteArraySet
import org.apache.commons.net.telnet.TelnetClient
import org.apache.log4j.Logger

/**
 * Wrapper for telnet connections
 */
class TelnetConnection(private val ipAddress: String) : Thread() {

    companion object {
        const val PORT = 23
        const val RECONNECT_SLEEP_MS = 1000L
        const val RECONNECT_TIMEOUT_MS = 120000 //=2min
        const val INITIAL_CONNECT_TIMEOUT_MS = 2000 // initial connection(telnetClient.connect) will fail after 2s if there is no response to connection attempt
        const val END_OF_STREAM = -1 // returned by read functions when end of stream is detected
        const val SO_TIMEOUT_BEFORE_FIRST_READ_MS = 100 // read timeout on inputStream until the first successful read
        const val SO_TIMEOUT_AFTER_FIRST_READ_MS = 0 // timeout is set to 0 (read blocks indefinitely) after first successful read from inputStream
        const val INITIAL_MAX_CONN_RESET_RETRIES = 3
        /**
         * Lives in the companion, so one value is shared by every connection. ConnectionChecker
         * raises it to Int.MAX_VALUE when the address is unreachable, and checkIfFirstRead
         * restores it to 3.
         */
        var CURRENT_MAX_CONN_RESET_RETRIES = INITIAL_MAX_CONN_RESET_RETRIES
    }

    private val logger = Logger.getLogger(TelnetConnection::class.java)

    private var telnetClient: TelnetClient = TelnetClient()
    /**
     * CopyOnWriteArraySet lets the reading thread iterate over listeners while other threads add
     * or remove them, without a ConcurrentModificationException.
     */
    private var telnetListeners: MutableSet<TelnetListener> = CopyOnWriteArraySet()
    private var connectionChecker: ConnectionChecker = ConnectionChecker(telnetClient, ipAddress)
    private var connectionResetsInRow = 0

    private var beforeFirstRead = true
    private var subsequentConnErrorLogged = false
    private var isConnected = false

    @Volatile
    var isListening = true
        private set

    override fun run() {
        connectTelnetClient(ipAddress)
        connectionChecker.start()

        while (isListening) {
            try {
                // Before the first read, the 100 ms soTimeout makes read throw
                // SocketTimeoutException when no data arrives. That timeout branch also counts as
                // a first read, so an open but silent connection is still reported as opened.
                val nextByte = telnetClient.inputStream.read()
                if (nextByte != END_OF_STREAM) {
                    checkIfFirstRead()

                    sendAppendTextToAllListeners(nextByte.toChar().toString())
                } else {
                    // Turning end of stream into an IOException sends it down the reconnect path.
                    // Its message differs from "Connection reset", so it never counts against the
                    // reset limit.
                    throw IOException("End of stream detected")
                }
            } catch (ste: SocketTimeoutException) {
                checkIfFirstRead()
            } catch (ioe: IOException) {
                logger.error("Exception during stream read attempt", ioe)

                // Resets are recognized only by the exception message text.
                if (ioe.message == "Connection reset") {
                    handleConnectionReset()
                } else {
                    reconnectUntilSuccessful()
                }
            }
        }
        // Closes a socket whose connect ended after close().
        disconnectTelnetClient()
    }

    private fun connectTelnetClient(ipAddress: String) {
        logger.debug("Opening telnet connection to $ipAddress...")

        try {
            // The first attempt gives up after 2 s; reconnects in reconnectUntilSuccessful use 120
            // s.
            telnetClient.connectTimeout = INITIAL_CONNECT_TIMEOUT_MS
            telnetClient.connect(ipAddress, PORT)
            telnetClient.soTimeout = SO_TIMEOUT_BEFORE_FIRST_READ_MS
            beforeFirstRead = true
        } catch (ioe: IOException) {
            logger.error("Exception during connect attempt ", ioe)

            // A failed first connect enters the same loop as read errors, so run starts the
            // checker only once a connection succeeds or listening has stopped.
            reconnectUntilSuccessful()
        }
    }

    private fun reconnectUntilSuccessful() {
        // The restart message is shown once per outage; checkIfFirstRead clears the flag after the
        // next successful read.
        if (!subsequentConnErrorLogged) {
            sendAppendTimestampTextToAllListeners(Messages.getString("telnet_connection_error_restart"))
            subsequentConnErrorLogged = true
        }

        disconnectTelnetClient()
        telnetClient.connectTimeout = RECONNECT_TIMEOUT_MS

        while (isListening) {
            try {
                // Sleeps 1 s before every attempt, including the first, so attempts are at least 1
                // s apart.
                sleep(RECONNECT_SLEEP_MS)
                telnetClient.connect(ipAddress, PORT)
                // close() can run while connect is blocked. This drops a socket that finished
                // connecting after listening stopped.
                if (!isListening) {
                    disconnectTelnetClient()
                    break
                }
                telnetClient.soTimeout = SO_TIMEOUT_BEFORE_FIRST_READ_MS
                beforeFirstRead = true

                break
            } catch (ioe: IOException) {
                logger.error("Error during telnet connection to $ipAddress. " +
                        "Attempting reconnect...", ioe)
            }
        }
    }

    /**
     * Called after every read and every timeout, but acts only once per connect, because
     * beforeFirstRead is set to true on each successful connect.
     */
    private fun checkIfFirstRead() {
        if (beforeFirstRead) {
            beforeFirstRead = false
            subsequentConnErrorLogged = false
            connectionResetsInRow = 0
            telnetClient.soTimeout = SO_TIMEOUT_AFTER_FIRST_READ_MS
            CURRENT_MAX_CONN_RESET_RETRIES = INITIAL_MAX_CONN_RESET_RETRIES // restore the allowed number of connection resets after reconnecting

            // Releases the checker if it paused while the address was unreachable.
            connectionChecker.unlock()
            sendEnableLogTabToAllListeners()
            isConnected = true
            sendAppendTimestampTextToAllListeners(Messages.getString("telnet_connection_opened"))
            logger.debug("Telnet connected to $ipAddress")
        }
    }

    // Reconnects after a connection reset until the retry limit is exceeded,
    // then closes the connection
    private fun handleConnectionReset() {
        this.connectionResetsInRow++

        if (this.connectionResetsInRow > CURRENT_MAX_CONN_RESET_RETRIES) {
            sendAppendTimestampTextToAllListeners(Messages.getString("telnet_connection_error_info"))
            close()
        } else {
            reconnectUntilSuccessful()
        }
    }

    /**
     * Stops listening and closes the connection
     */
    fun close() {
        // Releasing the wait lets the checker observe terminate and leave lock().
        connectionChecker.unlock()
        connectionChecker.terminate()
        isListening = false
        disconnectTelnetClient()

        // Listeners get the closed message only if a read succeeded since the last connect;
        // otherwise they get empty text.
        if (!beforeFirstRead)
            sendConnectionClosedToAllListeners(Messages.getString("telnet_connection_closed") + "\n")
        else
            sendConnectionClosedToAllListeners("")
    }

    /**
     * Both checks are true only while this listener is still registered.
     */
    fun isConnected(telnetListener: TelnetListener) = isConnected && telnetListeners.contains(telnetListener)
    fun isListening(telnetListener: TelnetListener) = isListening && telnetListeners.contains(telnetListener)

    private fun sendAppendTextToAllListeners(text: String) {
        for (telnetListener in telnetListeners) {
            telnetListener.appendTextNotifier(text)
        }
    }

    private fun sendAppendTimestampTextToAllListeners(text: String) {
        for (telnetListener in telnetListeners) {
            telnetListener.appendTimestampTextNotifier(text)
            // Every timestamped message is followed by a newline sent through the plain append
            // path.
            telnetListener.appendTextNotifier("\n")
        }
    }

    private fun sendConnectionClosedToAllListeners(text: String) {
        for (telnetListener in telnetListeners) {
            telnetListener.connectionClosedNotifier(text)
        }
    }

    private fun sendEnableLogTabToAllListeners() {
        for (listener in telnetListeners)
            listener.enableTelnetTab()
    }

    private fun disconnectTelnetClient() {
        try {
            if (telnetClient.isConnected) {
                telnetClient.disconnect()
            }
        } catch (ioe: IOException) {
            logger.error("Disconnect failed", ioe)
        }

        // Cleared even when disconnect throws, so isConnected always ends up false here.
        isConnected = false
    }

    fun addTelnetListener(listener: TelnetListener) {
        telnetListeners.add(listener)
    }

    /**
     * Synchronized so concurrent removals see the empty check one at a time. Only the removal that
     * empties the set stops the checker and the read loop and sends the closed message; other
     * removals send empty text.
     */
    @Synchronized
    fun removeTelnetListener(listener: TelnetListener) {
        telnetListeners.remove(listener)

        if (telnetListeners.isEmpty()) {

            connectionChecker.terminate()
            isListening = false
            disconnectTelnetClient()

            listener.connectionClosedNotifier(Messages.getString("telnet_connection_closed") + "\n")
        } else {
            listener.connectionClosedNotifier("")
        }
    }

    fun clearListeners() {
        // Empties the set without notifying anyone and without stopping the read loop.
        telnetListeners.clear()
    }
}
