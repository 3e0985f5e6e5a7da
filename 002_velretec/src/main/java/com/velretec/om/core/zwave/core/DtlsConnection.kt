/*
 * Runs a DTLS 1.0 client over a connected UDP socket, authenticating with a pre-shared key, then
 * sends request bytes and reads raw records. connect() must run before send() or receive(),
 * because both use dtlsTransport, which only connect() assigns. close() can be called whether or
 * not the handshake finished.
 */
package com.velretec.om.core.zwave.core

import java.net.DatagramSocket
import java.net.InetAddress
import java.security.SecureRandom

import org.apache.log4j.Logger
import org.bouncycastle.tls.BasicTlsPSKIdentity
import org.bouncycastle.tls.DTLSClientProtocol
import org.bouncycastle.tls.DTLSTransport
import org.bouncycastle.tls.UDPTransport
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto
import org.bouncycastle.util.encoders.Hex

class DtlsConnection(val remoteAddress: InetAddress, val remotePort: Int, val clientId: String, val psk: String) {
    val datagramSocket = DatagramSocket()
    lateinit var dtlsTransport: DTLSTransport

    private val logger = Logger.getLogger(DtlsConnection::class.java)

    fun connect() {
        datagramSocket.connect(remoteAddress, remotePort)
        // Datagrams are read and written with MTU (1500) as the size limit.
        val datagramTransport = UDPTransport(datagramSocket, MTU)

        // A new SecureRandom is used for each connection. The key line below pads an odd-length
        // hex string with one leading zero, so "abc" becomes "0abc" and decodes to two bytes.
        val tlsCrypto = BcTlsCrypto(SecureRandom())
        // The pre-shared key is given as a hexadecimal string
        val pskIdentity = BasicTlsPSKIdentity(clientId.toByteArray(), Hex.decode(psk.padStart(psk.length + psk.length % 2, '0')))
        val dtlsClient = PSKTLSClient_DTLSv10(tlsCrypto, pskIdentity)
        val dtlsProtocol = DTLSClientProtocol()
        // This blocks until the handshake ends. If it throws, dtlsTransport stays unassigned, and
        // close() checks for that.
        dtlsTransport = dtlsProtocol.connect(dtlsClient, datagramTransport)
    }

    fun send(command: ZipRequest) {
        val commandData = command.request
        dtlsTransport.send(commandData, 0, commandData.size)
    }

    /**
     * The count returned by the transport is not kept, so the caller gets the whole bufferSize
     * array, with zeros after the received bytes.
     */
    fun receive(bufferSize: Int = MTU, timeout: Int = 2000): ByteArray {
        val receivedBytes = ByteArray(bufferSize)
        dtlsTransport.receive(receivedBytes, 0, receivedBytes.size, timeout)
        return receivedBytes
    }

    fun close() {
        // The transport is closed only if connect() got far enough to assign it. The socket is
        // closed in every case.
        if (isConnected() && ::dtlsTransport.isInitialized) {
            dtlsTransport.close()
        }
        datagramSocket.close()
    }

    fun isConnected() = datagramSocket.isConnected

    companion object {
        const val MTU = 1500
    }
}
