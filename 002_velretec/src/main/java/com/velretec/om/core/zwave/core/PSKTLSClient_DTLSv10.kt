/*
 * Limits the BouncyCastle PSK client to offering DTLS 1.0 only, so the handshake in
 * DtlsConnection.connect cannot negotiate any other version.
 */
package com.velretec.om.core.zwave.core

import org.bouncycastle.tls.PSKTlsClient
import org.bouncycastle.tls.ProtocolVersion
import org.bouncycastle.tls.TlsPSKIdentity
import org.bouncycastle.tls.crypto.TlsCrypto

internal class PSKTLSClient_DTLSv10(crypto: TlsCrypto, pskIdentity: TlsPSKIdentity) : PSKTlsClient(crypto, pskIdentity) {
    override fun getSupportedVersions(): Array<ProtocolVersion> {
        return arrayOf(ProtocolVersion.DTLSv10)
    }
}
