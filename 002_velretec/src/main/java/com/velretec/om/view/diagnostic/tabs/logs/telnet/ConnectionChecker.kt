/*
 * Runs alongside a telnet connection and tests every 200 ms whether the CLU's address answers
 * within 500 ms. When it does not, it raises the shared reset-retry limit in TelnetConnection to
 * Int.MAX_VALUE, disconnects the client and parks in lock() until unlock() or terminate() releases
 * it. While the client is connected, it writes a single newline every 25 checks, which is about
 * every 5 s. The released flag is set under the same lock as the wait, so an unlock that arrives
 * after the flag is reset but before the wait begins is not lost.
 */
package com.velretec.om.view.diagnostic.tabs.logs.telnet

import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.apache.commons.net.telnet.TelnetClient
import org.apache.log4j.Logger

/**
 * Periodically checks whether the CLU is reachable. When it is not,
 * the telnet client is disconnected and the checker blocks until unlocked.
 * While the client is connected, a newline is written to it periodically.
 */
class ConnectionChecker(
    private val telnetClient: TelnetClient,
    private val ipAddress: String
) : Thread() {

    companion object {
        const val REACHABILITY_CHECK_INTERVAL_MS = 200L
        const val WRITE_INTERVAL_MS = 5000L
        /**
         * 5000 / 200 = 25 checks between keep-alive writes.
         */
        const val COUNTER_MAX_VALUE = (WRITE_INTERVAL_MS/REACHABILITY_CHECK_INTERVAL_MS)
        const val IS_REACHABLE_TIMEOUT_MS = 500
    }

    private var counter = 0L
    private val bytesToWrite = "\n".toByteArray()
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()
    private var released = false
    private val logger: Logger = Logger.getLogger(ConnectionChecker::class.java)

    @Volatile
    var isRunning = true

    override fun run() {
        while (isRunning) {
            if(!isRemoteAddressReachable()) {
                // While the limit is Int.MAX_VALUE, resets seen by TelnetConnection lead to
                // reconnect attempts instead of a close. checkIfFirstRead restores the limit after
                // the next successful read.
                TelnetConnection.CURRENT_MAX_CONN_RESET_RETRIES = Int.MAX_VALUE

                // Discards any earlier release so the wait below blocks until a new unlock.
                // TelnetConnection sends that unlock after the first read on a reconnected client,
                // or on close.
                lock.withLock { released = false }
                disconnectTelnetClient()
                lock()
            }

            if (telnetClient.isConnected) {
                // Advances only while connected, so after a pause the count resumes where it
                // stopped instead of starting over.
                counter++
                if (counter == COUNTER_MAX_VALUE) {
                    counter = 0L
                    attemptWrite()
                }
            }

            sleep(REACHABILITY_CHECK_INTERVAL_MS)
        }
    }

    fun terminate() {
        isRunning = false
        unlock()
    }

    /**
     * Failures are swallowed, so a failed write neither stops the loop nor gets logged.
     */
    private fun attemptWrite() {
        try {
            telnetClient.outputStream.write(bytesToWrite)
            telnetClient.outputStream.flush()
        } catch (e: IOException) {
        } catch (e: NullPointerException) {
        }
    }

    private fun isRemoteAddressReachable(): Boolean {
        val inetAddress = InetAddress.getByName(ipAddress)

        return try {
            inetAddress.isReachable(IS_REACHABLE_TIMEOUT_MS)
        } catch (e: IOException) {
            false
        }
    }

    fun lock() {
        lock.withLock {
            // Also exits when isRunning is false, which lets terminate end the wait. released is
            // reset afterwards so the next lock() blocks again.
            while (!released && isRunning) {
                condition.await()
            }
            released = false
        }
    }

    fun unlock() {
        lock.withLock {
            released = true
            // signal wakes a single waiter; only the checker thread itself waits on this
            // condition.
            condition.signal()
        }
    }

    private fun disconnectTelnetClient() {
        try {
            if (telnetClient.isConnected) {
                telnetClient.disconnect()
            }
        } catch (e: IOException) {
            logger.error("Disconnect failed", e)
        }
    }
}
