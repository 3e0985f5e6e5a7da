/*
 * Keeps at most one TelnetConnection per IP address in a shared map and routes listener and status
 * calls to it by address. openConnection creates and starts a new connection only when the stored
 * one is missing or not listening, and overwrites the old map entry. Every other call does
 * nothing, or returns false, when the address has no entry, so listeners have to be added after
 * openConnection. cleanUp closes every connection, clears its listeners and empties the map.
 */
package com.velretec.om.view.diagnostic.tabs.logs.telnet

object TelnetConnectionManager {
    private val connectionMap = mutableMapOf<String, TelnetConnection>()

    /**
     * Open Telnet connection with passed IP address if it is not already started.
     *
     * @param ipAddress
     */
    fun openConnection(ipAddress: String) {
        // A replaced connection's listeners are not carried over, so the new one has only the
        // listeners that addListener gives it later.
        if (!isListening(ipAddress)) {
            val telnetConnection = TelnetConnection(ipAddress)
            connectionMap[ipAddress] = telnetConnection
            telnetConnection.start()
        }
    }

    fun addListener(ipAddress: String, listener: TelnetListener) {
        connectionMap[ipAddress]?.addTelnetListener(listener)
    }

    fun removeListener(ipAddress: String, listener: TelnetListener) {
        connectionMap[ipAddress]?.removeTelnetListener(listener)
    }

    /**
     * Closes the connection but leaves it in the map, so a later openConnection replaces it once
     * it is no longer listening.
     */
    fun stopListeningOnAddress(ipAddress: String) {
        connectionMap[ipAddress]?.close()
    }

    //listening is working or not (opened then close)
    private fun isListening(ipAddress: String): Boolean {
        return if (connectionMap.containsKey(ipAddress)) {
            connectionMap[ipAddress]!!.isListening
        } else {
            false
        }
    }

    //established connection between clu and PC
    fun isConnected(ipAddress: String, telnetListener: TelnetListener): Boolean {
        return if (connectionMap.containsKey(ipAddress)) {
            connectionMap[ipAddress]!!.isConnected(telnetListener)
        } else {
            false
        }
    }

    fun isListening(ipAddress: String, telnetListener: TelnetListener): Boolean {
        return if (connectionMap.containsKey(ipAddress)) {
            connectionMap[ipAddress]!!.isListening(telnetListener)
        } else {
            false
        }
    }

    fun isAnyConnectionOpen(): Boolean {
        connectionMap.values.forEach {
            if (it.isListening) {
                return true
            }
        }
        return false
    }

    //close all connections from map
    fun cleanUp() {
        connectionMap.values.forEach {
            it.close()
            it.clearListeners()
        }
        connectionMap.clear()
    }
}
